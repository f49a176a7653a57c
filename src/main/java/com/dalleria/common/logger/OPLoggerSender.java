/*
 * Collects the zip files listed in the logger manager's zip directory and delivers them in one of
 * two ways: by posting one delayed message per file to a send handler, or by building a share
 * intent with file URIs, a subject, a body and a recipient, wrapped in a chooser. One shared
 * instance holds service, site, user and device details set through plain setters. setMailTitle
 * and setMailContent read mUserId, mDeviceMac, mSiteId and mSvcId when they are called, so those
 * setters must run first. sendToServer resets its counters and stores the response handler before
 * posting to the SendLogHandler built around this instance.
 */
package com.dalleria.common.logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.dalleria.common.OPHandler;
import com.dalleria.common.constant.OPAuthnrResultCode;

import java.io.File;
import java.util.ArrayList;

import guard.ActivityGuard;

public class OPLoggerSender
{
    private final static String CLASS_NAME = "";
    
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static OPLoggerSender mOpLoggerSender = null;
    /**
     * Fetched only once, with the tag of the first getInstance call, and shared by every caller
     * afterwards.
     */
    static OPLoggerManager mOpLoggerManager;
    
    private String mMailTitle;
    private String mMailContent;
    private String mEmailAddress;
    /**
     * Overwritten by each getInstance call, so all later logging from the shared instance uses the
     * most recent caller's tag.
     */
    static String mTag;
    
    String mSvcUrl;
    String mPackageName;
    String mSiteId;
    String mSvcId;
    String mUserId;
    String mDeviceMac;
    /**
     * mFileCnt, mRespCnt and mSuccessCnt are not private, and each sendToServer run that finds
     * files resets them.
     */
    int mFileCnt;
    int mRespCnt;
    int mSuccessCnt;
    
    /**
     * Replaced by both setRespHandler and sendToServer, so whichever runs last decides the
     * handler.
     */
    Handler mRespHandler = null;

    /**
     * The tag is stored on every call, but the manager is obtained only once, so a later tag does
     * not reach the manager.
     */
    public static OPLoggerSender getInstance(String tag)
    {
        OnePassLogger.d(tag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        if ( mOpLoggerSender == null )
            mOpLoggerSender = new OPLoggerSender();

        if ( mOpLoggerManager == null )
            mOpLoggerManager = OPLoggerManager.getInstance(tag);

        mTag = tag;

        OnePassLogger.d(tag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));
        return mOpLoggerSender;
    }

    public void setSvcInfo( String svcUrl, String packageName )
    {
        mSvcUrl       = svcUrl;
        mPackageName  = packageName;
    }
    
    public void setSiteId( String siteId )
    {
        mSiteId = siteId;
    }

    public void setSvcId( String svcId )
    {
        mSvcId = svcId;
    }

    public void setUserId( String userId )
    {
        mUserId = userId;
    }

    public void setDeviceMac( String deviceMac )
    {
        mDeviceMac = deviceMac;
    }
    
    public void setEmailAddress( String emailAddress )
    {
        mEmailAddress = emailAddress;
    }
    
    public void setMailTitle( String title )
    {
        // mUserId and mDeviceMac are read now; if setUserId or setDeviceMac has not run yet, Java
        // concatenation inserts the text "null" in their place.
        mMailTitle = title + OPAuthnrResultCode.A("") + mUserId + OPAuthnrResultCode.A("") + mDeviceMac;
    }
    
    public String getMailTitle()
    {
        return mMailTitle;
    }
    
    public void setMailContent( String content )
    {
        // Uses mSiteId and mSvcId as they are at this moment, so setSiteId and setSvcId must come
        // first or "null" appears in the body.
        mMailContent = OPAuthnrResultCode.A("") + content + OPAuthnrResultCode.A("") + mSiteId + OPAuthnrResultCode.A("") + mSvcId;
    }
    
    public String getMailContent()
    {
        return mMailContent;
    }
    
    public void setRespHandler(Handler respHandler)
    {
        mRespHandler = respHandler;
    }

    /**
     * Returns true as soon as the messages are queued, not when delivery finishes. Returns false
     * when the directory listing is null or empty, and then queues nothing.
     */
    public boolean sendToServer(Handler respHandler)
    {
        OnePassLogger.d(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        boolean result = false;

        String[] fileList = mOpLoggerManager.getFileList( mOpLoggerManager.getZipDirPath() );

        if ( fileList == null || fileList.length <= 0 )
        {
            OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

            result = false;
        }
        else
        {
            // Records how many messages will be posted; for example, three zip files give 3.
            mFileCnt = fileList.length;

            OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mFileCnt);

            mSuccessCnt = 0;
            mRespCnt = 0;
            // Stored before any message is posted, so it is already in place when the first
            // delayed message runs.
            mRespHandler = respHandler;

            // each zip file is handed to the send handler with a one second delay
            for ( int i = 0; i < fileList.length ; i++ )
            {
                OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + i + OPAuthnrResultCode.A("") + fileList[i]);

                Bundle bundle = new Bundle();
                bundle.putString(OPAuthnrResultCode.A(""), fileList[i]);
                // The full path is built by plain concatenation, so getZipDirPath must end with a
                // separator for this to name the file.
                bundle.putString(OPAuthnrResultCode.A(""), mOpLoggerManager.getZipDirPath() + fileList[i]);

                if ( i == fileList.length )
                {
                    bundle.putBoolean(OPAuthnrResultCode.A(""), true);
                }

                Message msg = sendLogHandler.obtainMessage();
                msg.setData(bundle);
                // Every message gets the same one-second delay counted from now, so all of them
                // fall due together about one second after this call.
                sendLogHandler.sendMessageDelayed(msg, 1000L);

            }

            result = true;
        }

        OnePassLogger.d(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        return result;
    }

    /**
     * Built once for each sender with a reference to it; because the sender is shared, all posts
     * go to this one handler.
     */
    OPHandler sendLogHandler = new SendLogHandler(this);

    /**
     * Returns true once the chooser has been started. Any exception, such as a FileProvider or
     * startActivity failure, is caught, logged and turned into false.
     */
    public boolean sendToEmail(Context context)
    {
        OnePassLogger.d(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        boolean result = false;
        try
        {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            String[] fileList = mOpLoggerManager.getFileList( mOpLoggerManager.getZipDirPath() );

            OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + fileList.length);

            if ( fileList != null )
            {
                Intent emailIntent;
                // A single file is attached as one URI extra on the first intent, while two or
                // more files go as a URI list on the second.
                if ( fileList.length < 2 )
                {
                    emailIntent = new Intent(OPAuthnrResultCode.A(""));

                    // This loop runs exactly once and reads only index 0.
                    for ( int i = 0; i < 1 ; i++ )
                    {
                        Uri uri;

                        File file = new File(mOpLoggerManager.getZipDirPath() + fileList[i]);
                        // From API 21 up, the code asks FileProvider for a content URI whose
                        // authority is the app package name plus a suffix; that call throws if the
                        // file lies outside the provider's configured paths. Older versions use a
                        // plain file URI.
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                        {
                            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + OPAuthnrResultCode.A(""), file);
                        }
                        else
                        {
                            uri = Uri.fromFile(file);
                        }

                        OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + uri.toString());

                        emailIntent.putExtra(OPAuthnrResultCode.A(""), uri);
                    }
                }
                else
                {
                    emailIntent = new Intent(OPAuthnrResultCode.A(""));

                    for ( int i = 0; i < fileList.length ; i++ )
                    {
                        Uri uri;

                        File file = new File(mOpLoggerManager.getZipDirPath() + fileList[i]);
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
                        {
                            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + OPAuthnrResultCode.A(""), file);
                        }
                        else
                        {
                            uri = Uri.fromFile(file);
                        }

                        OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + uri.toString());

                        uris.add(uri);
                    }

                    emailIntent.putParcelableArrayListExtra(OPAuthnrResultCode.A(""), uris);
                }

                emailIntent.setType(OPAuthnrResultCode.A(""));
                emailIntent.setPackage(OPAuthnrResultCode.A(""));
                emailIntent.putExtra(OPAuthnrResultCode.A(""), getMailTitle());
                emailIntent.putExtra(OPAuthnrResultCode.A(""), getMailContent());
                emailIntent.putExtra(OPAuthnrResultCode.A(""), new String[]{mEmailAddress});
                // These grants let the chosen app open the content URIs attached above.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                String title = OPAuthnrResultCode.A("");
                // Because setPackage was applied to the wrapped intent, the chooser only offers
                // activities from that one package.
                Intent chooser = Intent.createChooser(emailIntent, title);

                try
                {
                    // Any exception from this call is swallowed.
                    ActivityGuard.beforeStartActivity();
                }
                catch(Exception e)
                {
                    // ignored so the chooser is still started
                }

                // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
                // context; without that flag this call throws, and the outer catch then returns
                // false.
                context.startActivity(chooser);
                result = true;
            }
            else
            {
                OnePassLogger.i(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + mOpLoggerManager.getZipDirPath());

                result = false;
            }
        }
        catch(Exception e)
        {
            OnePassLogger.e(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A("") + e.getMessage());
            result = false;
        }

        OnePassLogger.d(mTag, CLASS_NAME, OPAuthnrResultCode.A(""), OPAuthnrResultCode.A(""));

        return result;
    }
}
