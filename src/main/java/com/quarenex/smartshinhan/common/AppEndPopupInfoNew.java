package com.quarenex.smartshinhan.common;

import java.io.Serializable;

public class AppEndPopupInfoNew implements Serializable {


    /*배너 영역*/
    public String hpgBnnRgn;
    /*광고 대상자 구분코드*/
    public String pupXpoTrmCcd;
    /*광고 시작일자*/
    public String hpgAncSrDt;
    /*광고 종료일자*/
    public String hpgAncEdDt;
    /*광고 이미지 url*/
    public String hpgBnnImgUrlArTrans;
    /*광고 상세 페이지 Url 구분코드*/
    public String hpgUrlDokTcd;
    /*광고 상세 화면 url*/
    public String hpgBnnImgDokUrlAr;

    /**
     * 미사용 체크 여부
     */
    public boolean isNeverViewCheck = false;
    public boolean isVisibleCheck = false;
    public String visibleRegDt = "";

}
