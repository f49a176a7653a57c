/*
 * Tracks in-flight commands by creating one empty marker file per command in a history directory.
 * Each file name encodes request time, command type, command ID, process ID and thread ID, and
 * such names are parsed back into CommandInfo. createStaticCommand raises static counters and
 * creates the file, and destroyStaticCommand lowers them and deletes it, so each created command
 * must be destroyed exactly once for getCommandsCount and hasActiveCommand to stay accurate.
 * Virtual commands are counted but get no file, and silent commands are also counted separately so
 * they do not make hasActiveCommand true. Separate helpers keep a directory that holds a file
 * named after the current process ID.
 */
package com.telsarix.enginesdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Manage command requests. Each request is represented by a file whose name
 * is built as follows:
 *
 * <pre>
 * [Format - 0th ~ 14th]      yyMMddHHmmssSSS - request time
 * [Format - 15th]            S - command type
 * [Format - 16th ~ 19th]     NNNN - command ID
 * [Format - 20th ~ 25th]     XXXXXX - Process ID
 * [Format - 26th ~ 31th]     YYYYYY - Thread ID
 * </pre>
 */
/* package */class SDKCommandManager {

    /**
     * Exactly 32 digits: 15 for the time, 1 for the type, 4 for the ID, and 6 each for the process
     * and thread IDs. Any other length or character fails the match.
     */
    private static final Pattern COMMAND_NAME_PATTERN = Pattern.compile("[0-9]{15}[0-9]{1}[0-9]{4}[0-9]{6}[0-9]{6}");

    private static final int INDEX_OF_COMMAND_TYPE = 15;
    private static final int INDEX_OF_COMMAND_ID = INDEX_OF_COMMAND_TYPE + 1;
    private static final int INDEX_OF_PROCESS_ID = INDEX_OF_COMMAND_ID + 4;
    /**
     * Offsets 15, 16, 20 and 26 split a name, and the thread ID runs to the end.
     */
    private static final int INDEX_OF_THREAD_ID = INDEX_OF_PROCESS_ID + 6;

    private static final String COMMAND_REQUEST_TIME_FORMAT = "yyMMddHHmmssSSS";
    private static final String STRING_FORMAT_COMMAND_TYPE = "%01d";
    private static final String STRING_FORMAT_COMMAND = "%04d";
    private static final String STRING_FORMAT_PROCESS_ID = "%06d";
    private static final String STRING_FORMAT_THREAD_ID = "%06d";

    static final FilenameFilter COMMAND_NAME_FILTER = new FilenameFilter() {

        public boolean accept(File dir, String name) {
            // Directories are rejected even if their names would match.
            if (new File(dir.getAbsolutePath() + File.separator + name).isDirectory()) {
                return false;
            }

            return COMMAND_NAME_PATTERN.matcher(name).matches();
        }
    };

    /**
     * Information about a single command request.
     */
    public static class CommandInfo {
        final String requestDate;
        final int threadID;
        final int processID;
        /**
         * Milliseconds since the epoch, parsed from requestDate in the default time zone.
         */
        final long requestTime;

        final int commandType;
        final int commandID;

        /**
         * Absolute path of the marker file; null for instances built from a bare name.
         */
        private final String logFile;

        /**
         * Parses the name of an existing file. Missing files and directories are rejected before
         * the name is checked.
         */
        CommandInfo(File commandFile) throws FileNotFoundException, IllegalArgumentException {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.getDefault());
            if (false == commandFile.exists()) {
                throw new FileNotFoundException(commandFile.getAbsolutePath() + " does not exist.");
            }

            if (true == commandFile.isDirectory()) {
                throw new IllegalArgumentException("Command file cannot be directory.");
            }

            String fileName = commandFile.getName();
            if (!COMMAND_NAME_PATTERN.matcher(fileName).matches()) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }
            // For example, the 15 time digits followed by 1, 0008, 001234 and 005678 yield type 1,
            // command 8, process 1234 and thread 5678.
            requestDate = fileName.substring(0, INDEX_OF_COMMAND_TYPE);
            commandType = Integer.parseInt(fileName.substring(INDEX_OF_COMMAND_TYPE, INDEX_OF_COMMAND_ID));
            commandID = Integer.parseInt(fileName.substring(INDEX_OF_COMMAND_ID, INDEX_OF_PROCESS_ID));
            processID = Integer.parseInt(fileName.substring(INDEX_OF_PROCESS_ID, INDEX_OF_THREAD_ID));
            threadID = Integer.parseInt(fileName.substring(INDEX_OF_THREAD_ID));

            // A ParseException is rethrown as IllegalArgumentException, so the constructor throws
            // only its declared types.
            try {
                requestTime = dateFormatter.parse(requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file time format.");
            }

            logFile = commandFile.getAbsolutePath();
        }

        /**
         * Same parsing as the File constructor, but without touching the file system.
         */
        CommandInfo(String fileName) throws IllegalArgumentException {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.getDefault());
            if (!COMMAND_NAME_PATTERN.matcher(fileName).matches()) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }
            requestDate = fileName.substring(0, INDEX_OF_COMMAND_TYPE);
            commandType = Integer.parseInt(fileName.substring(INDEX_OF_COMMAND_TYPE, INDEX_OF_COMMAND_ID));
            commandID = Integer.parseInt(fileName.substring(INDEX_OF_COMMAND_ID, INDEX_OF_PROCESS_ID));
            processID = Integer.parseInt(fileName.substring(INDEX_OF_PROCESS_ID, INDEX_OF_THREAD_ID));
            threadID = Integer.parseInt(fileName.substring(INDEX_OF_THREAD_ID));

            try {
                requestTime = dateFormatter.parse(requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file time format.");
            }

            logFile = null;
        }

        /**
         * Builds a new command stamped with the current time, process and thread. logFile is set
         * to the path the marker file will have.
         */
        CommandInfo(int commandId, String commandPath, int commandType) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.getDefault());

            this.commandType = commandType;
            this.commandID = commandId;
            // Formatting to millisecond precision and then parsing back makes requestTime equal to
            // what a later parse of the file name yields.
            this.requestDate = dateFormatter.format(new Date());

            this.threadID = android.os.Process.myTid();
            this.processID = android.os.Process.myPid();

            try {
                this.requestTime = dateFormatter.parse(this.requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }

            // Joins the directory, the 15-digit time and the zero-padded type, ID, process and
            // thread fields. For example, command 8 of type 0 puts 00008 right after the time.
            logFile = commandPath + File.separator + this.requestDate
                    + String.format(Locale.US, STRING_FORMAT_COMMAND_TYPE, commandType)
                    + String.format(Locale.US, STRING_FORMAT_COMMAND, commandId)
                    + String.format(Locale.US, STRING_FORMAT_PROCESS_ID, this.processID)
                    + String.format(Locale.US, STRING_FORMAT_THREAD_ID, this.threadID);
        }
    }

    /**
     * DEFAULT commands count as active, SILENT ones are counted but left out of hasActiveCommand,
     * and VIRTUAL ones are counted but have no marker file.
     */
    public static class COMMAND_TYPE {
        public static final int DEFAULT = 0;
        public static final int SILENT = 1;
        public static final int VIRTUAL = 2;
    }

    private String commandPath;

    /**
     * Shared by all managers and changed only inside synchronized static methods.
     */
    private static int commandsCount = 0;
    private static int silentCommandCount = 0;

    /**
     * Returns null instead of throwing when the file is missing, is a directory or is badly named.
     */
    protected static CommandInfo getCommandInfo(File f) {
        CommandInfo ci = null;
        try {
            ci = new CommandInfo(f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ci;
    }

    /**
     * Returns null for a badly named string instead of throwing.
     */
    protected static CommandInfo getCommandInfo(String name) {
        CommandInfo ci = null;
        try {
            ci = new CommandInfo(name);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ci;
    }

    /**
     * The history path is read once, so a null or empty path fails here rather than at the first
     * command.
     */
    protected SDKCommandManager(SDKContext ctx) {
        commandPath = ctx.getCommandHistoryPath();

        if (true == SDKUtils.isEmptyString(commandPath)) {
            throw new IllegalArgumentException("Commnad history path cannot be null or emtpy.");
        }
    }

    /**
     * The instance wrappers pass this manager's history path to the static methods, so counts are
     * shared with static callers.
     */
    public CommandInfo createCommand(int commandId) {
        return createStaticCommand(commandId, commandPath);
    }

    public CommandInfo createCommand(int commandId, int commandType) {
        return createStaticCommand(commandId, commandPath, commandType);
    }

    public boolean destroyCommand(CommandInfo command) {
        return destroyStaticCommand(command);
    }

    public static CommandInfo createStaticCommand(int commandId, String commandPath) {
        return createStaticCommand(commandId, commandPath, COMMAND_TYPE.DEFAULT);
    }

    public static CommandInfo createStaticSilentCommand(int commandId, String commandPath) {
        return createStaticCommand(commandId, commandPath, COMMAND_TYPE.SILENT);
    }

    @SymIndex.STIndex(index = 125)
    public static CommandInfo createStaticCommand(int commandId, String commandPath, int commandType) {
        // Counting happens before the file is made, so the failure path below must undo it.
        increaseReferenceCount(commandType);

        CommandInfo commandRequest = new CommandInfo(commandId, commandPath, commandType);

        // Virtual commands return here without a file.
        if (COMMAND_TYPE.VIRTUAL == commandType) {
            return commandRequest;
        }

        try {
            File commandFile = new File(commandRequest.logFile);
            File commandDirectory = commandFile.getParentFile();

            // If the command directory is regular file, remove it.
            if (commandDirectory.isFile()) {
                // A plain file standing where the directory should be is deleted so the directory
                // can be made.
                if (!commandDirectory.delete()) {
                    throw new IOException(commandDirectory + " is not a directory and cannot delete.");
                }
            }

            // Generate command directory.
            if (!commandDirectory.exists()) {
                // The mkdirs result is not used; the isDirectory check below decides success.
                commandDirectory.mkdirs();
            }

            // If it is not a directory, throw an exception.
            if (!commandDirectory.isDirectory()) {
                throw new IOException(commandDirectory + " cannot be created.");
            }

            // The return value is ignored, so an existing file with the same name still counts as
            // success.
            commandFile.createNewFile();
        } catch (Throwable e) {
            // Undoes the earlier increment and returns null, so callers must handle null and must
            // not destroy a command that failed.
            decreaseReferenceCount(commandType);

            e.printStackTrace();

            //Do not throw it.
            return null;
        }

        return commandRequest;
    }

    @SymIndex.STIndex(index = 126)
    public static boolean destroyStaticCommand(CommandInfo command) {
        if (null == command) {
            return false;
        }

        // The counts drop even when the file turns out to be missing and false is returned.
        decreaseReferenceCount(command.commandType);

        if (COMMAND_TYPE.VIRTUAL == command.commandType) {
            return true;
        }

        File commandFile = new File(command.logFile);
        if (!commandFile.exists()) {
            return false;
        }

        return commandFile.delete();
    }

    /**
     * Get previous main process ID. The file name of the entry stored in the
     * given directory exactly matches the previous main process ID.
     *
     * @return Previous main process ID as String type if main process ID was
     * not stored, return null
     */
    /* package */static String getPrevPid(String storePath) {
        // Returns the name of the first entry listFiles gives. Because createPidFile deletes
        // earlier entries before adding its own, this is the stored process ID.
        try {
            File pidStore = new File(storePath);
            if (!pidStore.exists()) {
                return null;
            }

            File[] pids = pidStore.listFiles();
            if (pids == null) {
                return null;
            }

            if (pids.length > 0) {
                return pids[0].getName();
            }
        } catch (Throwable e) {
            //Do not throw it.
            e.printStackTrace();
        }

        return null;
    }

    /* package */static boolean createPidFile(String storePath) {
        try {
            File pidStore = new File(storePath);
            if (!pidStore.exists()) {
                if (!pidStore.mkdirs()) {
                    return false;
                }
            }

            // Deletes earlier entries first, so that getPrevPid later reads this process's ID.
            File[] previousPids = pidStore.listFiles();
            if (previousPids != null) {
                for (File f : previousPids) {
                    f.delete();
                }
            }

            String pidLogFileName = storePath + File.separator + android.os.Process.myPid();
            File pidLogFile = new File(pidLogFileName);

            // Returns false if the file already exists or cannot be created.
            return pidLogFile.createNewFile();
        } catch (Throwable e) {
            //Do not throw it.
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized int getCommandsCount() {
        return commandsCount;
    }

    public static synchronized boolean hasActiveCommand() {
        // For example, three commands of which one is silent give 3 - 1 = 2, so true; when only
        // silent commands remain the difference is 0, so false.
        return commandsCount - silentCommandCount > 0;
    }

    private static synchronized void increaseReferenceCount(int commandType) {
        commandsCount++;

        if (COMMAND_TYPE.SILENT == commandType) {
            silentCommandCount++;
        }
    }

    private static synchronized void decreaseReferenceCount(int commandType) {
        commandsCount--;

        if (COMMAND_TYPE.SILENT == commandType) {
            silentCommandCount--;
        }
    }
}
