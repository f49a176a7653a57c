/*
 * Builds a zip file at attachmentPath from the SDK working directory. Callers may first set
 * exclude lists, which are resolved inside the working directory, and include lists, which are
 * taken as given paths. makeAttachment collects every file under the working directory that is not
 * excluded and adds the included files. It then writes them all into the zip and returns the
 * result of passing the zip path to the native a. Any error during collection or writing deletes
 * the partial zip and returns -1.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ze.IQ;

class AttachmentMaker {
	final String ENGINE_DIR_PATH;
	final File engineDir;
	final String attachmentPath;
	File attachment;
	
	private static final String TAG = "AttachmentMaker";
	
	/**
	 * Each setter stores the caller's list object itself, so later changes to that list affect the
	 * next makeAttachment.
	 */
	ArrayList<String> includeDirs;
	ArrayList<String> includeFiles;
	ArrayList<String> excludeDirs;
	ArrayList<String> excludeFiles;
	
	Context context;
	final int BUFFER_SIZE = 1024;
	
	static {
		IQ.vl("EngineManager");
	}
	
	protected AttachmentMaker(Context context, final String attachmentPath) {
		this.context = context;
		this.attachmentPath = attachmentPath;
		this.attachment = new File(attachmentPath);
		
		ENGINE_DIR_PATH = SDKContext.getWorkingDirectory(this.context);
		engineDir = new File(ENGINE_DIR_PATH);
	}
	
	/**
	 * Returns -15 for a null or empty list and keeps any earlier list in that case.
	 */
	protected int excludeDirs(ArrayList<String> dirList) {
		if(dirList == null || dirList.size() == 0) return -15;
		excludeDirs = dirList;
		return 0;
	}
	
	protected int excludeFiles(ArrayList<String> fileList) {
		if(fileList == null || fileList.size() == 0) return -15;
		excludeFiles = fileList;
		return 0;
	}
	
	protected int includeDirs(ArrayList<String> dirList) {
		if(dirList == null || dirList.size() == 0) return -15;
		includeDirs = dirList;
		return 0;
	}
	
	protected int includeFiles(ArrayList<String> fileList) {
		if(fileList == null || fileList.size() == 0) return -15;
		includeFiles = fileList;
		return 0;
	}
	
	protected int makeAttachment() {
		FileInputStream fin = null;
		ZipOutputStream out = null;
		
		try {
			try {
				byte[] buf = new byte[BUFFER_SIZE];
				ZipEntry zipEntry;
				String srcPath;
				int len;
				
				HashSet<File> excludeFileSet = new HashSet<File>();
				HashSet<File> includeFileSet = new HashSet<File>();
				
				// Removes any zip left from an earlier run before collection starts.
				attachment.delete();
				
				// Exclude entries are appended to ENGINE_DIR_PATH as they stand, with no separator
				// added. They are later matched by File.equals, so an entry must spell the path
				// exactly as the directory walk does.
				if (makeFileSet(excludeDirs, excludeFiles, excludeFileSet, true) != 0) {
					throw new Exception();
				}

				// Included files go straight into the set, so an included file is zipped even when
				// it also matches an exclude.
				if (makeFileSet(includeDirs, includeFiles, includeFileSet, false) != 0) {
					throw new Exception();
				}
				
				getFileList(engineDir, includeFileSet, excludeFileSet);
				
				out = new ZipOutputStream(new FileOutputStream(attachmentPath));
				
				for (File file : includeFileSet) {
					// Files that disappeared after collection are skipped.
					if (!file.exists()) continue;
					
					fin = new FileInputStream(file);
					
					// Example: with working directory /w, the file /w/log/a.txt becomes entry
					// /log/a.txt, while a file outside /w keeps its absolute path as its entry
					// name.
					srcPath = file.getAbsolutePath();
					// Entries inside the engine directory are stored relative to it
					if (srcPath.startsWith(ENGINE_DIR_PATH)) {
						zipEntry = new ZipEntry(srcPath.substring(srcPath.indexOf(ENGINE_DIR_PATH) + ENGINE_DIR_PATH.length()));
					} else {
						zipEntry = new ZipEntry(srcPath);
					}
					
					zipEntry.setTime(file.lastModified());
					
					out.putNextEntry(zipEntry);
					
					while((len = fin.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					
					out.closeEntry();
					fin.close();
				}
			} catch (Exception e) {
				// The stream is closed before the partial zip is deleted. The finally block then
				// closes it again, and that second close's failure is ignored.
				if (out != null) {
					try {
						out.close();
					} catch (Exception ignore) {}
				}
				attachment.delete();
				return -1;
			}
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception ignore) {}
			}
			
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignore) {}
			}
		}
		
		// Reached only after every entry was written.
		return a(attachmentPath);
	}
	
	/**
	 * Returns -1 when a listed directory turns out to be a regular file or a listed file turns out
	 * to be a directory; paths that do not exist are skipped.
	 */
	private int makeFileSet(final ArrayList<String> dirList, final ArrayList<String> fileList, final HashSet<File> fileSet, final boolean isEngineDir) {
		File dstPath;
		
		if (dirList != null) {
			for (String dir : dirList) {
				if(isEngineDir) {
					dstPath = new File(ENGINE_DIR_PATH + dir);
				} else {
					dstPath = new File(dir);
				}
				
				if (!dstPath.exists()) continue;

				if (dstPath.isDirectory()) {
					getFileList(dstPath, fileSet, null);
				} else {
					return -1;
				}
			}
		}
		
		if (fileList != null) {
			for (String filePath : fileList) {
				if (isEngineDir) {
					dstPath = new File(ENGINE_DIR_PATH + filePath);
				} else {
					dstPath = new File(filePath);
				}
				
				if (!dstPath.exists()) continue;
				
				if (!dstPath.isDirectory()) {
					fileSet.add(dstPath);
				} else {
					return -1;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Walks dir depth-first and adds each non-directory to includeSet unless excludeSet holds it;
	 * a null excludeSet adds every file. A directory that cannot be listed is logged and skipped.
	 */
	private void getFileList(File dir, HashSet<File> includeSet, HashSet<File> excludeSet) {
		if(dir.isDirectory()) {
			File[] files = dir.listFiles();
			
			if (files == null) {
				SDKLogger.normalLog(TAG, "Can not access " + dir.getAbsolutePath() + " folder");
				return;
			}
			
			for(File file : files) {
				getFileList(file, includeSet, excludeSet);
			}
		} else {
			if (excludeSet != null) {
				if (!excludeSet.contains(dir)) includeSet.add(dir);
			} else {
				includeSet.add(dir);
			}
		}
	}
	
	private native int a(final String zipFileName);
}
