package kr.co.sellefen.wiseportal.library.common;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import assets.AssetStreams;

/**
 * 파일 복사 클래스
 * Assets 에서 DB 파일을 가져오기 위해 사용
 * File copy class.
 * Used for database import from assets
 */
public class FileCopy {
	
	/**
	 * assets 에 있는 DB_NAME 파일을 DB_PATH 로 복사한다. 파일이 이미 있으면 복사하지 않는다.
	 * Copies the file DB_NAME from <b>assets</b> to DB_PATH unless it already exists.
	 * 
	 * @param DB_PATH 	database path
	 * @param DB_NAME	database name
	 * @param activity
	 */
	public void copyDB(String DB_PATH, String DB_NAME, Activity activity) {
		// An existing file is never overwritten, so a changed asset database only reaches devices
		// without a prior copy.
		File file = new File(DB_PATH + "/" + DB_NAME);
		if( file.exists() == true ) {
			
			return;
		}
		file = new File(DB_PATH);
		file.mkdirs();
		
		AssetManager asset = activity.getAssets();
		InputStream inputStream = null;
		try {
			// If the asset cannot be opened, no output file is created and nothing is copied.
			inputStream = AssetStreams.openAsset(asset, DB_NAME);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		FileOutputStream outputStream = null;
		try {
			// The false flag truncates any partial file left by an earlier interrupted copy.
			outputStream = new FileOutputStream(DB_PATH + "/" + DB_NAME, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		byte[] buffer = new byte[1024];
		int length;
		try {
			// read returns -1 at end of stream; a 0 return would also end the loop early.
			while ((length = inputStream.read(buffer)) > 0) {

				outputStream.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			new File(DB_PATH + "/" + DB_NAME).delete();
		}

		try {
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Output is closed before input; each close has its own try so one failure does not
			// skip the other.
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
