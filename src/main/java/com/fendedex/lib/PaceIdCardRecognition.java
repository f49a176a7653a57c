package com.fendedex.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import loader.SecureLoader;

public class PaceIdCardRecognition {
    public static final int PACE_ENC_CHECKDIGIT = 128;
    public static final int PACE_ENC_DATE = 16;
    public static final int PACE_ENC_IDNUM = 1;
    public static final int PACE_ENC_IDNUM_FIRST = 2;
    public static final int PACE_ENC_IDNUM_SECOND = 4;
    public static final int PACE_ENC_IMAGE_FACE = 256;
    public static final int PACE_ENC_IMAGE_TOTAL = 512;
    public static final int PACE_ENC_LICENSE = 64;
    public static final int PACE_ENC_NAME = 8;
    public static final int PACE_ENC_RENEWAL = 32;
    public static final int RECOG_RESULT_DRIVER_CARD = 3;
    public static final int RECOG_RESULT_FAILED = 0;
    public static final int RECOG_RESULT_ID_CARD = 1;
    public static final int RESULT_IMAGE_FORMAT_JPEG = 0;
    public static final int RESULT_IMAGE_FORMAT_TIFF = 1;
    public static final int RESULT_IMAGE_MASK_ALL = 15;
    public static final int RESULT_IMAGE_MASK_FACE = 1;
    public static final int RESULT_IMAGE_MASK_FACE_SUB = 4;
    public static final int RESULT_IMAGE_MASK_IDNUMER = 2;
    public static final int RESULT_IMAGE_MASK_ISSUE_DATE = 32;
    public static final int RESULT_IMAGE_MASK_LICENSENUM = 8;
    public static final int RESULT_IMAGE_MASK_LICENSE_CHECK_DIGIT = 16;
    public static final int RESULT_IMAGE_NO_MASK = 0;
    public static final int RESULT_RECOG_DATA_IDNNUMBER_FIRST = 7;
    public static final int RESULT_RECOG_DATA_IDNNUMBER_SECOND = 8;
    public static final int RESULT_RECOG_DATA_IDNUMBER = 1;
    public static final int RESULT_RECOG_DATA_ISSUE_DATE = 3;
    public static final int RESULT_RECOG_DATA_LICENSE_CHECK_DIGIT = 6;
    public static final int RESULT_RECOG_DATA_LICENSE_NUMBER = 5;
    public static final int RESULT_RECOG_DATA_LICENSE_UPDATE_DATE = 4;
    public static final int RESULT_RECOG_DATA_NAME = 2;

    public int m_customIdCardWidth = 1020;
    public int m_customIdCardHeight = 632;

    private final String logTag = "PACE_LOG_IDCARD_RECOG";
    private final String ascFileName = "asc.wgt";
    private final String hangFileName = "hang.rec";
    private Context context;
    private String workDir;

    private float widthScale = 1.0f;
    private float heightScale = 1.0f;

    private long recognizerHandle = 0;

    public PaceIdCardRecognition(Context context) {
        this.context = context;
        this.workDir = this.context.getCacheDir().getAbsolutePath() + File.separator + "PaceIdCardRecog";

        // 작업 디렉토리 생성
        File workDirFile = new File(this.workDir);
        if (!workDirFile.exists()) {
            workDirFile.mkdirs();
        }
    }

    private String getResultString(int recogDataType, Rect region) {
        String retStr = "";
        if(this.recognizerHandle == 0)
            return retStr;

        if (recogDataType < 1 || recogDataType > 8) {
            return retStr;
        }

        byte[] data = new byte[256];
        int[] pos = new int[4];
        int size = data.length;
        String resultString;
        if (PaceRecID.GetResult(this.recognizerHandle,recogDataType, pos, data, size) == 1) {
            try {
                resultString = new String(data, "EUC-KR").replace("\u0000", "");
                if(region != null) {
                    region.left = (int) (pos[0] * this.widthScale);
                    region.top = (int) (pos[1] * this.heightScale);
                    region.right = (int) (pos[2] * this.widthScale);
                    region.bottom = (int) (pos[3] * this.heightScale);
                }
                return resultString;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                resultString = "getResultRecogData() - failed to get Data -- " + recogDataType + e.getMessage();
            }
        } else {
            resultString = "getResultRecogData() - failed to get Data -- " + recogDataType;
        }
        Log.i("PACE_LOG_IDCARD_RECOG", resultString);
        return retStr;
    }

    private static String bytesToString(byte[] bytes, int begin, int end) {
        byte[] newArr = new byte[(end - begin)];
        byte[] arr = PaceIdCardRecognition.copyRange(bytes, begin, end);
        String s = "";
        for (int i = 0; i < arr.length; i++) {
            s = s + ((char) arr[i]);
        }
        return s;
    }


    private boolean deleteRecursively(String workDir) {
        File file = new File(workDir);

        if (file.isDirectory()) {
            for (File childFile : file.listFiles()) {
                deleteRecursively(childFile.getAbsolutePath());
            }
            file.delete();
        } else if (file.isFile())
            return file.delete();

        return true;
    }

    private static byte[] copyRange(byte[] arr, int begin, int end) {
        byte[] newArr = new byte[(end - begin)];
        int cnt = 0;
        for (int i = begin; i < end; i++) {
            newArr[cnt] = arr[i];
            cnt++;
        }
        return newArr;
    }

    public byte[] getFaceBitmapData() {
        byte[] out = null;
        try {
            if (this.recognizerHandle == 0)
                return null;

            byte[] imageData = PaceRecID.GetFaceImageRowData(this.recognizerHandle);

            if (imageData == null) {
                Log.i(this.logTag, "getRecotResultFaceBMP - failed to get FACE IMAGE");
                return null;
            }

            // The first 8 bytes hold the width and height as ASCII digits
            int faceWidth = Integer.parseInt(bytesToString(Arrays.copyOfRange(imageData, 0, 4), 0, 4));
            int faceHeight = Integer.parseInt(bytesToString(Arrays.copyOfRange(imageData, 4, 8), 0, 4));
            byte[] byteFactorForBitmapData = Arrays.copyOfRange(imageData, 8, imageData.length);
            PaceBitmapEncoder encoder = new PaceBitmapEncoder();
            out = encoder.encodeToBitmap(byteFactorForBitmapData, faceWidth, faceHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out;
    }

    public byte[] getIdCardImageData( int resultImageMask, int resultImageFormat, int resultImageMaskColor, int resultImageQuality) {
        if (this.recognizerHandle == 0)
            return null;

        if (resultImageQuality < 1)
            resultImageQuality = 1;
        else if (resultImageQuality > 100)
            resultImageQuality = 100;

        int resultImageMaskRed = Color.red(resultImageMaskColor);
        int resultImageMaskGreen = Color.green(resultImageMaskColor);
        int resultImageMaskBlue = Color.blue(resultImageMaskColor);

        PaceRecID.SetMaskColor(this.recognizerHandle, resultImageMaskRed, resultImageMaskGreen, resultImageMaskBlue);
        // 결과 이미지 저장
        byte[] resultImage = PaceRecID.SaveResultImageMemory(this.recognizerHandle,resultImageFormat, resultImageMask, resultImageQuality, this.m_customIdCardWidth, this.m_customIdCardHeight);


        if (resultImage == null) {
            Log.i(this.logTag, "getRecogResultIdCardImage - failed to get ID CARD IMAGE");
            return null;
        }

        return resultImage;
    }

    public boolean init(byte[] sourceImg,boolean checkIdResult,boolean checkBwCopy,int customIdCardWidth, int customIdCardHeight) {
        try {
            InputStream ascStream = SecureLoader.openAsset(this.context.getAssets(), this.ascFileName);
            FileOutputStream fos = new FileOutputStream(this.workDir + "/" + this.ascFileName);

            byte[] buffer = new byte[ascStream.available()];
            ascStream.read(buffer);

            fos.write(buffer);
            fos.flush();
            fos.close();
            ascStream.close();

            InputStream hangStream = SecureLoader.openAsset(this.context.getAssets(), this.hangFileName);
            FileOutputStream fos2 = new FileOutputStream(this.workDir + "/" + this.hangFileName);

            byte[] buffer2 = new byte[hangStream.available()];
            hangStream.read(buffer2);

            fos2.write(buffer2);
            fos2.flush();
            fos2.close();
            hangStream.close();
        } catch (IOException e) {
            Log.i("PACE_LOG_IDCARD_RECOG", "init - " + e.getMessage());
            e.printStackTrace();
            return false;
        }

        // Recognizer 생성자 호출.
        // 파라메터는 wgt 파일이 있는 디렉토리 경로
        this.recognizerHandle = PaceRecID.Open(this.workDir + "/");
        
        // 생성 후 임시 파일 삭제
        (new File(this.workDir + "/" + this.ascFileName)).delete();
        (new File(this.workDir + "/" + this.hangFileName)).delete();

        if (this.recognizerHandle == 0) {
            // 객체 생성 실패시
            return false;
        }

        // 주민번호 확인 기능을 사용할 것인지 설정.
        PaceRecID.SetCheckIDResult(this.recognizerHandle, checkIdResult ? 1 : 0);

        // 복사방지코드 인식 기능 설정
        PaceRecID.SetCheckBWCopy(this.recognizerHandle, checkBwCopy ? 1 : 0);

        if(customIdCardWidth > 1020) {
            this.m_customIdCardWidth  = customIdCardWidth;
            this.widthScale = this.m_customIdCardWidth / 1020.0f;
        }
        if(customIdCardHeight > 632) {
            this.m_customIdCardHeight = customIdCardHeight;
            this.heightScale = this.m_customIdCardHeight / 632.0f;
        }
        // Recognizer에 image 설정
        int result = PaceRecID.SetImageByJpegMemory(this.recognizerHandle, 0, sourceImg.length, sourceImg);

        if (result == 0) {
            // 이미지 설정 실패시
            PaceRecID.FreeImage(this.recognizerHandle);
            PaceRecID.Close(this.recognizerHandle);
            this.recognizerHandle = 0;

            return false;
        }
        return true;
    }

    public int recognition(Rect NumberRegion, StringBuilder idNumber, Rect nameRegion, StringBuilder recogName,
                           Rect cardTypeRegion, StringBuilder cardType,
                           Rect issueDateRegion, StringBuilder issueDate,
                           Rect idNumberFirstRegion, StringBuilder idNumberFirst,
                           Rect idNumberSecondRegion, StringBuilder idNumberSecond,
                           Rect uplationDateRegion, StringBuilder uplationDate,
                           Rect uplationCodeRegion, StringBuilder uplationCode) {

        if (this.recognizerHandle != 0) {
            int idCardResult = PaceRecID.Recog(this.recognizerHandle);
            if (idCardResult > 0) {
                if(idNumber != null) {
                    idNumber.append(getResultString(1, NumberRegion));
                }

                if(recogName != null) {
                    recogName.append(getResultString(2, nameRegion));
                }

                if(cardType != null) {
                    cardType.append(getResultString(3, cardTypeRegion));
                }
                if(issueDate != null) {
                    issueDate.append(getResultString(4, issueDateRegion));
                }

                if(idNumberFirst != null) {
                    idNumberFirst.append(getResultString(5, idNumberFirstRegion));
                }
                if(idNumberSecond != null) {
                    idNumberSecond.append(getResultString(6, idNumberSecondRegion));
                }

                if(uplationDate != null) {
                    uplationDate.append(getResultString(7, uplationDateRegion));
                }
                if(uplationCode != null) {
                    uplationCode.append(getResultString(8, uplationCodeRegion));
                }
                 return idCardResult;
            } else {
                return 0;
            }
        }

        return 0;
    }

    public boolean release() {
        // 작업 디렉토리 전체 삭제
        deleteRecursively(workDir);

        // Recognizer 객체 삭제
        if (this.recognizerHandle != 0) {
            // 이미지 메모리 해제
            if (PaceRecID.FreeImage(this.recognizerHandle) == 1) {
                // 엔진 종료
                PaceRecID.Close(this.recognizerHandle);
                this.recognizerHandle = 0;
                return true;
            }
        }
        return false;
    }

    public void setEncrypt(int encrypt) {
        PaceRecID.SetEncrypt(this.recognizerHandle,encrypt);
    }
}
