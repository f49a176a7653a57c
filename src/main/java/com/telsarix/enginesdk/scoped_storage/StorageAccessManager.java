/*
 * Wraps the Storage Access Framework in a process-wide singleton that walks a document tree
 * breadth-first and hands batches of opened read-only file descriptors to a StorageAccessCallback.
 * initialize must run before getInstance returns anything but null. initTraverse must set the
 * traversal flag before startTraverse does any work, and stopTraverse clears it so a running walk
 * exits at its next check. Tree uris are rewritten to child-document uris by convertToChildrenUri
 * before counting through document metadata or traversing. Static helpers build the primary
 * external storage tree uri, derive the Downloads tree from it, and resolve a relative path under
 * a tree one directory level per segment.
 */
package com.telsarix.enginesdk.scoped_storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;

import java.io.Closeable;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StorageAccessManager {
    private static final String TAG = "StorageAccessManager";

    public static final String EXTERNAL_STORAGE_PROVIDER_AUTHORITY =
            "com.android.externalstorage.documents";
    /**
     * Ends with a colon so that appending a folder name, as getDownTreeUri does, yields a document
     * id under the primary root.
     */
    public static final String EXTERNAL_STORAGE_PRIMARY_EMULATED_ROOT_ID = "primary:";
    /**
     * Volatile so the unlocked first check in initialize sees an instance fully published by
     * another thread.
     */
    private static volatile StorageAccessManager INSTANCE = null;

    private ContentResolver contentResolver;
    /**
     * Polled by traverse before each directory and before each cursor row; false until
     * initTraverse runs.
     */
    private boolean onTraversing;

    private StorageAccessManager(Context context) {
        contentResolver = context.getContentResolver();
        onTraversing = false;
    }

    public StorageAccessManager() {
    }

    /**
     * StorageAccessManager initializer
     * 
     * @param context Application context
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        // Double-checked locking: repeated calls keep the first instance, and only the application
        // context's resolver is kept, so no Activity is retained.
        if (INSTANCE == null) {
            synchronized (StorageAccessManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StorageAccessManager(context.getApplicationContext());
                }
            }
        }
    }
    

    /**
     * Destroy StorageAccessManager instance.
     */
    public void destroy() {
        // Clears the shared instance whichever instance calls it, under the same lock initialize
        // uses.
        synchronized (StorageAccessManager.class) {
            INSTANCE = null;
        }
    }

    public static StorageAccessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Number of descriptors collected before each onAccess call; STATE_OPENED is the state code
     * passed with every batch.
     */
    private static final int SIZE_FOR_FD_BUFFER = 20;
    public static final int STATE_OPENED = 10000;

    /**
     * Tells the current traversal to the reference stop.
     */
    public void stopTraverse() {
        onTraversing = false;
    }

    /**
     * Sets a variable reference for another traversal to run from the current traversal.
     */
    public void initTraverse() {
        onTraversing = true;
    }

    /**
     * Get the count of files in the specified path.
     *
     * @param uri Uri of directory, which can be obtained by {@link #getPrimaryTreeUri()}.
     * @return total files count, return -1 on failure.
     */
    public long getFilesCount(Uri uri) {
        if (uri == null) {
            SDKLogger.normalLog(TAG, "getFilesCount: Parameter uri is null");
            throw new IllegalArgumentException("Invalid Parameter. Uri cannot be null.");
        }

        try {
            // Counting runs on the children form of the uri; a Bundle without the tree-count key
            // gives 0 from getLong, and any Throwable from conversion or the provider is logged
            // and gives -1.
            final Uri resultUri = convertToChildrenUri(uri);

            Bundle openTreeResult = DocumentsContract.getDocumentMetadata(contentResolver, resultUri);

            if (openTreeResult != null) {
                return openTreeResult.getLong(DocumentsContract.METADATA_TREE_COUNT);
            }
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "Exception on getFilesCount: " + e.getMessage());
        }
        
        return -1;
    }

    /**
     * Recursively traverse the directory and return the opened file description to the callback.
     *
     * @param uri the Uri of the directory to be traversed.
     * @param cb Callback interface object.
     */
    public int startTraverse(Uri uri, StorageAccessCallback cb) {
        if (uri == null || cb == null) {
            throw new IllegalArgumentException("Invalid Parameter. Cannot be null.");
        }

        // Without a prior initTraverse the walk is skipped and 0 is reported; otherwise the result
        // is the number of files opened.
        if (!onTraversing) {
            return 0;
        }

        int totalTraverseCount = traverse(uri, cb);

        return totalTraverseCount;
    }

    /**
     * Returns an open file descriptor for a file at the specified path.
     *
     * @param uri uri to file
     * @return fd if everything goes well. otherwise, -1;
     */
    public int openFile(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Invalid Parameter. Cannot be null.");
        }

        ParcelFileDescriptor pfd = null;

        try {
            pfd = contentResolver.openFileDescriptor(uri, "r");

            if (pfd == null) {
                SDKLogger.normalLog(TAG,"Cannot open, uri(" + uri.toString() + ").");
                return -1;
            }

            // detachFd hands ownership of the raw descriptor to the caller, so closing pfd in
            // finally leaves it open and the caller must close it.
            return pfd.detachFd();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            closeQuietly(pfd);
        }

        return -1;
    }
    
    /**
     * Utility method to find a file uri with a path as a directory uri.
     *
     * @param c Context object.
     * @param dirUri Directory uri.
     * @param fileName File name and sub path.
     * @return Uri of file if it exists. Otherwise, null.
     */
    public static Uri findChildUriFromDirUri(Context c, Uri dirUri, final String fileName) {
        if (c == null || dirUri == null || fileName == null) {
            SDKLogger.normalLog(TAG, "illegal argument on findChildUriFromDirUri");
            return null;
        } else if (fileName.equals("/") || fileName.equals("")) {
            return dirUri;
        }
            
        ContentResolver cr = c.getContentResolver();
        if (cr == null) {
            SDKLogger.normalLog(TAG, "getContentResolver fail");
            return null;
        }
        
        final String[] LIST_PROJECTION = {
                "document_id",
                "mime_type",
                "_display_name"
        };

        String filePath = fileName;
        // Leading separators and dots are stripped, so "./Download/a.txt" becomes
        // "Download/a.txt"; "./" becomes empty, no segment remains, and the method ends with null.
        while (filePath.startsWith(File.separator) || filePath.startsWith(".")) {
            filePath = filePath.substring(1);
        }

        // File normalizes repeated and trailing separators, so "Download//a/" becomes "Download/a"
        // before splitting.
        filePath = new File(filePath).getPath();

        Cursor c2 = null;
        String[] childs = filePath.split(File.separator);
        Uri childUri = null;
        // The first query lists the children of the tree's root document.
        Uri tempUri = DocumentsContract.buildChildDocumentsUriUsingTree(dirUri,
                DocumentsContract.getTreeDocumentId(dirUri));

        try {
            for (int idx = 0; idx < childs.length; ++idx) {
                String searchTitle = childs[idx];

                if (searchTitle == null || searchTitle.length() < 1) {
                    continue;
                }
                
                // Only the last segment may match a file; earlier segments must match directories.
                boolean lastCheck = (idx == childs.length - 1);

                c2 = cr.query(tempUri, LIST_PROJECTION, null, null, null);
                if (c2 == null) {
                    SDKLogger.normalLog(TAG, "contentResolver query fail: " + Uri.decode(tempUri.toString()));
                    return null;
                }

                childUri = null;
                
                while (c2.moveToNext()) {
                    final String documentId = c2.getString(0);
                    final String mime = c2.getString(1);
                    final String displayName = c2.getString(2);

                    childUri = DocumentsContract.buildChildDocumentsUriUsingTree(dirUri, documentId);
                    
                    if (lastCheck) {
                        if (displayName.equals(searchTitle)) {
                            return childUri;
                        }
                    } else {
                        if (mime.equals(DocumentsContract.Document.MIME_TYPE_DIR) && displayName.equals(searchTitle)) {
                            tempUri = childUri;
                            break;
                        }
                    }
                }

                // tempUri equals childUri only when the directory branch matched and broke out; an
                // empty listing or no matching name leaves them different and ends the search with
                // null.
                if (tempUri != childUri) {
                    SDKLogger.normalLog(TAG, "can not find Uri: " + filePath + " from " + dirUri.toString());
                    return null;
                }

                // Each level's cursor is closed before the next query reuses c2.
                SDKUtils.close(c2);
            }
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "can not find Uri: " + filePath + " from " + dirUri.toString());
            SDKLogger.normalLog(TAG, e.toString());
        } finally {
            SDKUtils.close(c2);
        }

        // Reached after an exception or when every segment was empty.
        return null;
    }

    /**
     * Utility method to get the tree uri of the primary external storage.
     *
     * @return Uri of Tree or null if unavailable.
     */
    public static Uri getPrimaryTreeUri() {
        // buildTreeDocumentUri exists only from API 21, so older platforms get null.
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) ? 
                DocumentsContract.buildTreeDocumentUri( EXTERNAL_STORAGE_PROVIDER_AUTHORITY, EXTERNAL_STORAGE_PRIMARY_EMULATED_ROOT_ID) : null;
    }
    
    /**
     * Utility method to get the tree uri of the download folder.
     *
     * @return Uri of Tree or null if undefined.
     */
    public static Uri getDownTreeUri() {
        Uri primaryUri = getPrimaryTreeUri();
        if (primaryUri == null) {
            return null;
        }
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // With the primary root this yields the document id "primary:" followed by
            // Environment.DIRECTORY_DOWNLOADS.
            String rootId = DocumentsContract.getTreeDocumentId(primaryUri) + Environment.DIRECTORY_DOWNLOADS;
            return DocumentsContract.buildTreeDocumentUri(primaryUri.getAuthority(), rootId);            
        } else {
            return null;
        }
    }

    /**
     * Utility method to get the file uri of the download folder.
     *
     * @param c Context object.
     * @return Uri of Download folder file or null if undefined.
     */
    public static Uri getDownChildUri(Context c) {
        Uri primaryUri = getPrimaryTreeUri();
        if (primaryUri == null) {
            return null;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String rootFileName = Environment.DIRECTORY_DOWNLOADS;            
            // A single segment is also the last one, so an entry with that display name is
            // returned whether it is a directory or a file.
            return findChildUriFromDirUri(c, primaryUri, rootFileName);
        } else {
            return null;
        }
    }

    /**
     * Breadth-first walk: a queue of child-document uris starts with the converted tree uri,
     * directories found in a listing are appended, and each file is opened and buffered. Returns
     * the count of files opened, even when stopped or interrupted by an exception.
     */
    private int traverse(Uri treeUri, StorageAccessCallback cb) {
        final int[] fdBuffer = new int[SIZE_FOR_FD_BUFFER];
        final Uri startUri = convertToChildrenUri(treeUri);
        final List<Uri> list = new LinkedList<>();
        ParcelFileDescriptor descriptor = null;
        Cursor c = null;
        int lastIndex = 0;
        int directoryEntries = 0;

        list.add(startUri);
        SDKLogger.debugLog(TAG, "updateDirectoryEntries " + treeUri.toString());

        // A slot holding -1 is empty; only other slots are closed in finally.
        Arrays.fill(fdBuffer, -1);

        try {
            boolean needToPost = false;

            while (true) {
                if (onTraversing == false) {
                    SDKLogger.normalLog(TAG, "stop to traverse for list scan");
                    break;
                }

                if (list.isEmpty()) {
                    SDKLogger.debugLog(TAG, "complete to traverse for list scan");
                    break;
                }

                final Uri traverseUri = list.remove(0);
                // The previous directory's cursor is closed before c is reused.
                closeQuietly(c);
                c = contentResolver.query(
                        traverseUri,
                        new String[]{"document_id", "mime_type", "_display_name"},
                        null,
                        null,
                        null);
                
                if (c == null) {
                    SDKLogger.normalLog(TAG, "cursor is null while traversing: " + Uri.decode(traverseUri.toString()));
                    // A directory that cannot be queried is skipped; the walk continues with the
                    // queue.
                    continue;
                }                
                while (onTraversing) {
                    if (!c.moveToNext()) {
                        break;
                    }

                    final String documentId = c.getString(0);
                    final String mime = c.getString(1);
                    final String filePath = c.getString(2);
                    // Child uris are always built against the original treeUri, so a queued
                    // directory uri lists that directory's contents on its turn.
                    final Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId);

                    if (mime.equals(DocumentsContract.Document.MIME_TYPE_DIR)) {
                        list.add(childUri);
                    } else {
                        // A file that cannot be opened is skipped like a null descriptor, so the
                        // walk goes on.
                        try {
                            descriptor = contentResolver.openFileDescriptor(childUri, "r");
                        } catch (Exception e) {
                            descriptor = null;
                        }

                        if (descriptor == null) {
                            SDKLogger.normalLog(TAG, "descriptor is null: " + Uri.decode(childUri.toString()));
                            continue;
                        }

                        // Only files that opened are counted; directories and unopenable files are
                        // not.
                        directoryEntries++;

                        needToPost = true;
                        // The raw descriptor moves into the buffer; closing descriptor further
                        // down leaves it open.
                        fdBuffer[lastIndex++] = descriptor.detachFd();

                        // With 45 openable files the callback gets full batches at files 20 and
                        // 40, and the final post after the loop gets 5 descriptors followed by 15
                        // slots of -1.
                        if (lastIndex == SIZE_FOR_FD_BUFFER) {
                            final int action = cb.onAccess(STATE_OPENED, fdBuffer);

                            Arrays.fill(fdBuffer, -1);
                            
                            lastIndex = 0;
                            needToPost = false;

                            // -100 stops listing the current directory; caller always has responsibility to close fd
                            if (action == -100) {
                                break;
                            }
                        }

                        closeQuietly(descriptor);
                        descriptor = null;
                    }
                }
            }
            // When the walk was stopped, a partial batch is not posted; finally closes those
            // descriptors instead.
            if (onTraversing && needToPost) {
                cb.onAccess(STATE_OPENED, fdBuffer);
                // Refilling with -1 keeps finally from closing descriptors the callback now owns.
                Arrays.fill(fdBuffer, -1);
            }
        } catch (Throwable e) {
            SDKLogger.normalLog(TAG, "exception while traverse" + e.getMessage());
        } finally {
            closeQuietly(descriptor);

            // Descriptors still buffered were never handed to the callback, so they are closed here.
            for (int fd : fdBuffer) {
                if (fd != -1) {
                    closeQuietly(ParcelFileDescriptor.adoptFd(fd));
                }
            }

            closeQuietly(c);
        }
        return directoryEntries;
    }

    /**
     * Runtime exceptions propagate; checked exceptions such as IOException from close are dropped.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns whether the uri is a child-document uri.
     */
    private static final String PATH_CHILDREN = "children";

    /**
     * A uri whose last path segment is "children" already lists a document's children.
     */
    private boolean isChildrenUri(Uri uri) {
        final List<String> paths = uri.getPathSegments();
        if (paths.size() < 1) {
            return false;
        }
        return PATH_CHILDREN.equals(paths.get(paths.size() - 1));
    }

    private Uri convertToChildrenUri(Uri treeUri) {
        if (isChildrenUri(treeUri)) {
            return treeUri;
        }

        // with tree uri :(
        final String parentId = DocumentsContract.getTreeDocumentId(treeUri);
        return DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentId);
    }
}
