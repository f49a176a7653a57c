package com.cyralia.omnidoc;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import ze.IQ;

/*!
 *  \brief 네이티브 옴니독 라이브러리를 사용하기 위한 JNI 클래스.
 */
public class OmniDoc {
    /**
     * Selectors for the prop argument of CertInfoData. The first three are small ordinals, while
     * the rest are single bits: CERT_ISSUER is 1 << 13 = 8192, CERT_SUBJECT 1 << 14 = 16384,
     * CERT_CERTPOLICY 1 << 16 = 65536 and CERT_CRLDP 1 << 20 = 1048576. readFileFromPath relies on
     * CERT_NOTAFTER returning text that a "yyyy-MM-dd" SimpleDateFormat can parse.
     */
    public static final int CERT_SERIAL = 1;
    public static final int CERT_NOTBEFORE = 2;
    public static final int CERT_NOTAFTER = 3;
    public static final int CERT_CERTPOLICY = 1 << 16;
    public static final int CERT_ISSUER = 1 << 13;
    public static final int CERT_SUBJECT = 1 << 14;
    public static final int CERT_CRLDP = 1 << 20;
    /**
     * Group base for one document family. Each member ID adds a small offset:
     * FH_CREDIT4U_MY_INSU_FIX is 0x100000 + 2 = 0x100002, and 0x100002 & ~0xFFFFF gives back
     * 0x100000. The companion _INDEX value is a separate small int and is never computed from the
     * base in this class. Offsets must stay below 0x100000, or masking would land on a different
     * group.
     */
    public static final long FH_CREDIT4U = 0x100000L;
    public static final int FH_CREDIT4U_INDEX = 0;
    public static final long FH_CREDIT4U_MY_INSU_CREDIT = FH_CREDIT4U + 1; // 내 보험, 신용
    public static final long FH_CREDIT4U_MY_INSU_FIX = FH_CREDIT4U + 2;// 내 보험,고정
    public static final long FH_CREDIT4U_MY_INSU_SILSON = FH_CREDIT4U + 3; // 보험실손
    public static final long FH_PAYINFO = 0x200000L;
    public static final int FH_PAYINFO_INDEX = 1;

    public static final long FH_PAYINFO_MY_ACCOUNT_ALL = FH_PAYINFO + 1;// 전체 계좌 조회
    public static final long FH_PAYINFO_AUTODEBIT = FH_PAYINFO + 2;// 자동이체(펌뱅킹)
    public static final long FH_PAYINFO_AUTOTRANS = FH_PAYINFO + 3;// 자동이체 (금결원)
    public static final long FH_PAYINFO_AUTOCARD = FH_PAYINFO + 4;// 결제정보(신용/체크카드)

    /**
     * Bank codes are kept as three-digit strings so the leading zeros survive. Parsed as numbers,
     * "011" and "11" would become the same value.
     */
    public static final String FH_PAYINFO_BANK_NH = "011"; // 농협은행
    public static final String FH_PAYINFO_BANK_SC = "023"; // sc제일은행
    public static final String FH_PAYINFO_BANK_KM = "004"; // kb국민은행
    public static final String FH_PAYINFO_BANK_WR = "020"; // 우리은행
    public static final String FH_PAYINFO_BANK_BS = "032"; // 부산은행
    public static final String FH_PAYINFO_BANK_SUH = "007"; // 수협은행
    public static final String FH_PAYINFO_BANK_KKO = "090"; // 카카오뱅크
    public static final String FH_PAYINFO_BANK_JB = "037"; // 전북은행
    public static final String FH_PAYINFO_BANK_K = "089"; // 케이뱅크
    public static final String FH_PAYINFO_BANK_DG = "031"; // 대구은행
    public static final String FH_PAYINFO_BANK_SAU = "002"; // kdb산업은행
    public static final String FH_PAYINFO_BANK_CT = "027"; // 씨티은행
    public static final String FH_PAYINFO_BANK_SH = "088"; // 신한은행
    public static final String FH_PAYINFO_BANK_JJ = "035";
    public static final String FH_PAYINFO_BANK_KJ = "034"; // 광주은행
    public static final String FH_PAYINFO_BANK_HANA = "081"; // 하나은행
    public static final String FH_PAYINFO_BANK_KU = "003"; // ibk기업은행
    public static final String FH_PAYINFO_BANK_KN = "039"; // 경남은행

    /**
     * FH_GEPS, FH_MPS and FH_TP follow the same base-plus-offset layout at 0x300000, 0x400000 and
     * 0x500000, with index values 2, 3 and 4.
     */
    public static final long FH_GEPS = 0x300000L;
    public static final int FH_GEPS_INDEX = 2;
    public static final long FH_GEPS_ACCOUNT_CHECK = (FH_GEPS + 0x1L);
    public static final long FH_GEPS_PENSION_INFO = (FH_GEPS + 0x2L);

    public static final long FH_MPS = 0x400000L;
    public static final int FH_MPS_INDEX = 3;
    public static final long FH_MPS_ACCOUNT_CHECK = (FH_MPS + 0x1L);

    public static final long FH_TP = 0x500000L;
    public static final int FH_TP_INDEX = 4;
    public static final long FH_TP_ACCOUNT_CHECK = (FH_TP + 0x1L);

    /**
     * Member offsets here are 1, 2, 4 and 5 rather than a dense run, so code must compare against
     * these exact constants. Masking with ~0xFFFFF still yields 0x1000000 for all four. The
     * FH_SCF_USAGE_* codes below are two-character strings.
     */
    public static final long FH_SCF = 0x1000000L;
    public static final int FH_SCF_INDEX = 5;
    public static final long FH_SCF_GIBON = (FH_SCF + 0x1L);
    public static final long FH_SCF_GAJOK = (FH_SCF + 0x2L);
    public static final long FH_SCF_HONIN = (FH_SCF + 0x4L);
    public static final long FH_SCF_GIBON_UC = (FH_SCF + 0x5L);
    public static final String FH_SCF_USAGE_CHECK = "01";
    public static final String FH_SCF_USAGE_SCHOOL = "02";
    public static final String FH_SCF_USAGE_SINBUN = "03";
    public static final String FH_SCF_USAGE_FMYRT = "04";
    public static final String FH_SCF_USAGE_NYUNMALJS = "05";
    public static final String FH_SCF_USAGE_COURT = "06";
    public static final String FH_SCF_USAGE_ETC = "10";

    /**
     * The _INDEX values are not assigned in source order: this group takes 7, while index 6
     * belongs to FH_SCJ further down. Look an index up by its name, not by its position in the
     * file.
     */
    public static final long FH_FSS100 = 0x1200000L;
    public static final int FH_FSS100_INDEX = 7;
    public static final long FH_FSS100_PENSEARCH = (FH_FSS100 + 0x1L);

    // doc : 홈텍스
    public static final long FH_NTS = 0x8000000L;
    /**
     * Base 0x8000000 holds the largest set of members in the class. Every member below adds an
     * offset under 0x100000, so each one masks back to 0x8000000.
     */
    public static final int FH_NTS_INDEX = 19;
    public static final long FH_NTS_SODEUK = (FH_NTS + 1L); // 소득공제신고서
    /**
     * These variants keep the low part 0x0001 of FH_NTS_SODEUK and set one of bits 16 to 18; for
     * example, FH_NTS + 0x40001 = 0x8040001. All three still mask to FH_NTS, but none of them
     * equals FH_NTS_SODEUK, so a test for that exact ID does not match them.
     */
    public static final long FH_NTS_SODEUK_BONGGUP = (FH_NTS + 0x10001L);
    public static final long FH_NTS_SODEUK_SAUP = (FH_NTS + 0x20001L);
    public static final long FH_NTS_SODEUK_JONGHAP = (FH_NTS + 0x40001L);
    public static final long FH_NTS_SAUPJA = (FH_NTS + 2L); // 사업장 현황
    public static final long FH_NTS_VAT_GWASE = (FH_NTS + 3L);
    public static final long FH_NTS_CREDITCARD_USE = (FH_NTS + 4L); // 신용카드 사용금액 소득공제
    public static final long FH_NTS_JEONGSAN = (FH_NTS + 5L); // 정당기부금 정산내역
    public static final long FH_NTS_MYOUNSESUIP = (FH_NTS + 6L);
    public static final long FH_NTS_JONGHAPSINGO = (FH_NTS + 7L); // 종합소득세 과세표준확정신고
    public static final long FH_NTS_NABSE = (FH_NTS + 8L); // 종합소득세 납세현황(사업소득)
    public static final long FH_NTS_PIEUP = (FH_NTS + 9L); // 종합소득세 피용자 명세(근로소득)
    public static final long FH_NTS_HIUUP = (FH_NTS + 10L); // 휴폐업 피용자 명세(근로소득)
    public static final long FH_NTS_GONGJE = (FH_NTS + 11L); // 종합소득세 공제내역
    public static final long FH_NTS_DEBITCARD_USE = (FH_NTS + 12L); // 직불(선불카드) 사용금액 소득공제
    public static final long FH_NTS_CASHRECEIPT = (FH_NTS + 13L);
    public static final long FH_NTS_PENSIONSAVINGS = (FH_NTS + 14L); // 과세특례(세액공제) 연금저축 불입액
    public static final long FH_NTS_NHEALTHINSURANCE = (FH_NTS + 15L); // 과세특례(세액공제) 국민건강보험료
    public static final long FH_NTS_NATIONALPENSION = (FH_NTS + 16L); // 과세특례(세액공제) 국민연금보험료
    public static final long FH_NTS_INSURANCE = (FH_NTS + 17L); // 보장성보험료
    public static final long FH_NTS_SAUPJA_LIST = (FH_NTS + 18L); // 소유 사업장 현황 조회
    public static final long FH_NTS_MEDICALEXPENSE = (FH_NTS + 19L);
    public static final long FH_NTS_EDUCATIONEXPENSE = (FH_NTS + 20L);
    public static final long FH_NTS_FIN_REPORT = (FH_NTS + 21L);
    public static final long FH_NTS_SODEUK_CHECK = (FH_NTS + 22L);
    public static final long FH_NTS_NABSE_INFO = (FH_NTS + 23L);
    public static final long FH_NTS_CASHRECEIPT_SALES = (FH_NTS + 24L);
    public static final long FH_NTS_CASHRECEIPT_SUM = (FH_NTS + 25L);
    /**
     * Offsets jump from 25 to 32 (0x20) here. Values 26 to 31 are not assigned in this group, so
     * they are still free without colliding with an existing member.
     */
    public static final long FH_NTS_ETAX_LIST = (FH_NTS + 32L);
    public static final long FH_NTS_ETAX_DETAIL = (FH_NTS + 33L);
    public static final long FH_NTS_ETAX_PERIOD_LIST = (FH_NTS + 34L);
    public static final long FH_NTS_ETAX_SUM = (FH_NTS + 35L);
    public static final long FH_NTS_ETAX_VAT_SUM = (FH_NTS + 36L);
    public static final long FH_NTS_ETAX_SIMPLETAX_SUM = (FH_NTS + 37L);
    public static final long FH_NTS_ETAX_PERIOD_SUM = (FH_NTS + 38L);
    public static final long FH_NTS_ETAX_TYPE_SUM = (FH_NTS + 39L);
    public static final long FH_NTS_CREDITCARD_SALES = (FH_NTS + 40L);
    public static final long FH_NTS_JONGHAPSINGO_REPORT = (FH_NTS + 41L);

    // 사업자용 홈텍스 소득금액증명원
    public static final long FH_NTS_SASIL_CHAENAB = (FH_NTS + 0x101L);
    /**
     * The SASIL IDs use offsets 0x101 to 0x10c, with 0x109 not assigned. They share the FH_NTS
     * group, so the group mask alone cannot tell them apart from the ordinary NTS documents above.
     */
    public static final long FH_NTS_SASIL_SODEUKGONGJE = (FH_NTS + 0x102L);// 사업용 소득금액증명원 (소득공제용)
    public static final long FH_NTS_SASIL_NOSINGO = (FH_NTS + 0x103L);
    public static final long FH_NTS_SASIL_SAUPJA = (FH_NTS + 0x104L);  // 사업용 소득금액증명원(사업자등록용)
    public static final long FH_NTS_SASIL_SAUPJABYUNGYUNG = (FH_NTS + 0x105L); // 사업용 소득금액증명원 (사업자 명의 변경용)
    public static final long FH_NTS_SASIL_DAEPYO = (FH_NTS + 0x106L);
    public static final long FH_NTS_SASIL_SAUPJAGONDONG = (FH_NTS + 0x107L); // 사업용 소득금액증명원(사업자 공동투자용)
    public static final long FH_NTS_SASIL_SAUPJAMALSO = (FH_NTS + 0x108L);  // 사업용 소득금액증명원(사업장이 말소된 경우)
    public static final long FH_NTS_SASIL_JEONYONGGEYJOA = (FH_NTS + 0x10aL);  // 사업용 소득금액증명원(전용계좌개설용)
    public static final long FH_NTS_SASIL_PEYUP = (FH_NTS + 0x10bL);// 사업용 소득금액증명원(사업자 폐업용)
    public static final long FH_NTS_SASIL_SOBISEWHANGEUP = (FH_NTS + 0x10cL);// 사업용 소득금액증명원(소비세 환급용)

    /**
     * Kind codes are five-character strings: a letter followed by four digits. Nothing in this
     * class computes them from the long document IDs, so each pairing has to be kept by hand.
     */
    public static final String FH_NTS_KIND_SAUPJA = "B0001";
    public static final String FH_NTS_KIND_HIUUP = "B0002";
    public static final String FH_NTS_KIND_NABSE = "B0005";
    public static final String FH_NTS_KIND_NABSE_DAEGUM = "B0006";
    public static final String FH_NTS_KIND_NABSE_GITA = "B0007";
    public static final String FH_NTS_KIND_PIEUP = "B0012";
    public static final String FH_NTS_KIND_DANWUIGOASE = "B0021";
    public static final String FH_NTS_KIND_SASIL_CHAENAB = "B0101";
    public static final String FH_NTS_KIND_SASIL_SODEUKGONGJE = "B0102";
    public static final String FH_NTS_KIND_SASIL_NOSINGO = "B0103";
    public static final String FH_NTS_KIND_SASIL_SAUPJA = "B0104";
    public static final String FH_NTS_KIND_SASIL_SAUPJABYUNGYUNG = "B0105";
    public static final String FH_NTS_KIND_SASIL_DAEPYO = "B0106";
    public static final String FH_NTS_KIND_SASIL_SAUPJAGONDONG = "B0107";
    public static final String FH_NTS_KIND_SASIL_SAUPJAMALSO = "B0108";
    public static final String FH_NTS_KIND_SASIL_JEONYONGGEYJOA = "B0110";
    public static final String FH_NTS_KIND_SASIL_PEYUP = "B0111";
    public static final String FH_NTS_KIND_SASIL_SOBISEWHANGEUP = "B0112";
    public static final String FH_NTS_KIND_JONGHAP = "B1001";
    public static final String FH_NTS_KIND_MYUNSE = "B1002";
    public static final String FH_NTS_KIND_JAEMUJEPYO = "B1003";
    public static final String FH_NTS_KIND_SAUP = "B1010";
    public static final String FH_NTS_KIND_GONGJE = "B1012";
    public static final String FH_NTS_KIND_BONGGUP = "B1013";
    public static final String FH_NTS_KIND_SODEUK_CHECK = "B1016";
    public static final String FH_NTS_KIND_BUGAGOASE = "B4009";

    /**
     * Submit and usage codes are two-digit strings, and "99" appears in both sets and again in
     * FH_NTS_ITRFCD_ETC. A bare string therefore does not say which set it came from; the
     * parameter it is passed in decides that.
     */
    public static final String FH_NTS_SUBMIT_GUMYOONG = "01";
    public static final String FH_NTS_SUBMIT_GWAN = "02";
    public static final String FH_NTS_SUBMIT_JOHAP = "03";
    public static final String FH_NTS_SUBMIT_GEURAE = "04";
    public static final String FH_NTS_SUBMIT_SCHOOL = "05";
    public static final String FH_NTS_SUBMIT_ETC = "99";

    public static final String FH_NTS_USAGE_CONTRACT = "01";
    public static final String FH_NTS_USAGE_SUGUM = "02";
    public static final String FH_NTS_USAGE_GWAN = "03";
    public static final String FH_NTS_USAGE_LOAN = "04";
    public static final String FH_NTS_USAGE_VISA = "05";
    public static final String FH_NTS_USAGE_GUNBO = "06";
    public static final String FH_NTS_USAGE_GUMYOONG = "07";
    public static final String FH_NTS_USAGE_CARD = "08";
    public static final String FH_NTS_USAGE_ETC = "99";

    /**
     * Tax-item codes run from "10" to "99" with gaps. Being strings, they match only by exact
     * text, so "9" would match neither "09" nor "99".
     */
    public static final String FH_NTS_ITRFCD_JONGHAP = "10";
    public static final String FH_NTS_ITRFCD_INTEREST = "11";
    public static final String FH_NTS_ITRFCD_DIVIDENED = "12";
    public static final String FH_NTS_ITRFCD_BIZINCOME = "13";
    public static final String FH_NTS_ITRFCD_WORKIN = "14";
    public static final String FH_NTS_ITRFCD_WORKOUT = "15";
    public static final String FH_NTS_ITRFCD_ETCINCOME = "16";
    public static final String FH_NTS_ITRFCD_PENINCOME = "17";
    public static final String FH_NTS_ITRFCD_GIVESUBSY = "18";
    public static final String FH_NTS_ITRFCD_WORKSUBSY = "19";
    public static final String FH_NTS_ITRFCD_CHILDSUBSY = "20";
    public static final String FH_NTS_ITRFCD_RETINCOME = "21";
    public static final String FH_NTS_ITRFCD_TRANSINCOME = "22";
    public static final String FH_NTS_ITRFCD_FORESTINCOME = "23";
    public static final String FH_NTS_ITRFCD_CORP = "31";
    public static final String FH_NTS_ITRFCD_INHERIT = "32";
    public static final String FH_NTS_ITRFCD_GIFT = "33";
    public static final String FH_NTS_ITRFCD_PROPEVAL = "34";
    public static final String FH_NTS_ITRFCD_UNFAILINCOME = "35";
    public static final String FH_NTS_ITRFCD_REALOVER = "36";
    public static final String FH_NTS_ITRFCD_VAT = "41";
    public static final String FH_NTS_ITRFCD_SPECIAL = "42";
    public static final String FH_NTS_ITRFCD_LIQUOR = "43";
    public static final String FH_NTS_ITRFCD_PHONE = "44";
    public static final String FH_NTS_ITRFCD_SECEXC = "45";
    public static final String FH_NTS_ITRFCD_STAMP = "46";
    public static final String FH_NTS_ITRFCD_INDIVCONSUMPT = "47";
    public static final String FH_NTS_ITRFCD_DEFENCE = "51";
    public static final String FH_NTS_ITRFCD_TRAFFIC = "53";
    public static final String FH_NTS_ITRFCD_AGRICT = "55";
    public static final String FH_NTS_ITRFCD_TOTREAL = "57";
    public static final String FH_NTS_ITRFCD_TEE = "59";
    public static final String FH_NTS_ITRFCD_EDU = "60";
    public static final String FH_NTS_ITRFCD_EDUINT = "61";
    public static final String FH_NTS_ITRFCD_EDUDIV = "62";
    public static final String FH_NTS_ITRFCD_EDULIQ = "63";
    public static final String FH_NTS_ITRFCD_EDUTRAF = "64";
    public static final String FH_NTS_ITRFCD_EDUFIN = "65";
    public static final String FH_NTS_ITRFCD_EDUINS = "66";
    public static final String FH_NTS_ITRFCD_EDUSPEC = "67";
    public static final String FH_NTS_ITRFCD_EDUETC = "68";
    public static final String FH_NTS_ITRFCD_LANDLENT = "70";
    public static final String FH_NTS_ITRFCD_BLDGLENT = "72";
    public static final String FH_NTS_ITRFCD_ETCPROP = "74";
    public static final String FH_NTS_ITRFCD_FINE = "76";
    public static final String FH_NTS_ITRFCD_PENALTY = "77";
    public static final String FH_NTS_ITRFCD_FORFEIT = "78";
    public static final String FH_NTS_ITRFCD_INDEM = "79";
    public static final String FH_NTS_ITRFCD_BREACH = "80";
    public static final String FH_NTS_ITRFCD_ADD = "81";
    public static final String FH_NTS_ITRFCD_ETCCURTRANSF = "83";
    public static final String FH_NTS_ITRFCD_DECIPL = "84";
    public static final String FH_NTS_ITRFCD_GOVLENT = "85";
    public static final String FH_NTS_ITRFCD_ETCJAB = "87";
    public static final String FH_NTS_ITRFCD_REPLACE = "88";
    public static final String FH_NTS_ITRFCD_BLDGCELL = "89";
    public static final String FH_NTS_ITRFCD_SURCHARGE = "90";
    public static final String FH_NTS_ITRFCD_ETCFIXPROPSELL = "91";
    public static final String FH_NTS_ITRFCD_LANDCELL = "93";
    public static final String FH_NTS_ITRFCD_MNTSELL = "95";
    public static final String FH_NTS_ITRFCD_ETCFORMPROPSELL = "97";
    public static final String FH_NTS_ITRFCD_ETC = "99";

    // doc : 국민연금
    public static final long FH_NPS = 0x10000000L;
    /**
     * Index 20 for base 0x10000000, which is bit 28 alone. Member offsets 1 to 6 stay far below
     * bit 20.
     */
    public static final int FH_NPS_INDEX = 20;
    public static final long FH_NPS_PENSION_SUPPLY = (FH_NPS + 0x1L);
    public static final long FH_NPS_NPS_JOIN = (FH_NPS + 0x2L);
    public static final long FH_NPS_MEMBER_PAY = (FH_NPS + 0x3L);
    public static final long FH_NPS_GONGJE_NABBU = (FH_NPS + 0x4L);
    /**
     * This ID takes offset 6, while the next line takes 5, so numeric order differs from source
     * order. Both values are still unique within the group.
     */
    public static final long FH_NPS_JOIN_HISTORY = (FH_NPS + 0x6L); // 국민연금 가입이력
    public static final long FH_NPS_PREDICTION_PENSION = (FH_NPS + 0x5L); // 국민연금 예상연금
    /**
     * Usage codes are declared from "04" down to "01". They are distinct from the NHIS usage
     * strings, which use one or two characters.
     */
    public static final String FH_NPS_USAGE_ETC = "04";
    public static final String FH_NPS_USAGE_GUMYOONG = "03";
    public static final String FH_NPS_USAGE_GWAN = "02";
    public static final String FH_NPS_USAGE_PERSONAL = "01";

    // doc : 건강보험
    public static final long FH_NHIS = 0x20000000L;
    /**
     * FH_NHIS is special-cased: CertRequestStructGetCert, CertRequestStructGetJson and
     * CertRequestStructGetJsonForQuareNex decode any result whose ID masks to 0x20000000 as UTF-8
     * without calling validate. The offsets in use so far are 1 to 9.
     */
    public static final int FH_NHIS_INDEX = 21;
    public static final long FH_NHIS_JAGEOK = (FH_NHIS + 0x1L); // 건강보험 자격정보
    public static final long FH_NHIS_NABBU = (FH_NHIS + 0x2L); // 건강보험 납부내역
    public static final long FH_NHIS_NABBU_SAUPJA = (FH_NHIS + 0x9L); // 건강보험 (사업자) 납부내역
    public static final long FH_NHIS_JAGEOK_CHECK = (FH_NHIS + 0x3L); // 건강보험 자격정보
    /**
     * The JAGEOK selectors are one-character strings "0" to "3", while FH_NHIS_USAGE_W_* below use
     * two characters. A value is only meaningful together with the parameter it is passed in.
     */
    public static final String FH_NHIS_JAGEOK_ALL = "0"; // 건강보험 자격정보
    public static final String FH_NHIS_JAGEOK_JIKJANG = "1"; // 건강보험 자격정보
    public static final String FH_NHIS_JAGEOK_JIYOEK = "2"; // 건강보험 자격정보
    public static final String FH_NHIS_JAGEOK_GAIPJA = "3"; // 건강보험 자격정보
    public static final long FH_NHIS_WANNAB = (FH_NHIS + 0x4L);  // 완납증명
    public static final long FH_NHIS_HEALTHCHECK = (FH_NHIS + 0x5L); // 건강보험 검진정보
    public static final String FH_NHIS_USAGE_CHECK = "2";
    public static final long FH_NHIS_JINRYOHISTORY = (FH_NHIS + 0x6L); // 건강보험 진료이력
    public static final long FH_NHIS_MEDICAL_EXPENSES = (FH_NHIS + 0x8L); // 건강보험 의료비 내역
    public static final String FH_NHIS_USAGE_W_GWAN = "30";
    public static final String FH_NHIS_USAGE_W_CHECK = "53";
    /**
     * By value this ID is 0x20000007, in the NHIS group rather than the FH_NPS group 0x10000000.
     * It therefore falls under the NHIS UTF-8 decoding rule.
     */
    public static final long FH_NHIS_NPS_NABBU = (FH_NHIS + 0x7L); // 국민연금 납부내역
    public static final String FH_NHIS_USAGE_NYUNMALJS = "4";
    public static final String FH_NHIS_USAGE_SCHOOL = "6";
    public static final String FH_NHIS_USAGE_JONGHAP = "8";

    // doc : 건설근로자 공제회
    public static final long FH_CFA = 0x7000000L;
    /**
     * Base 0x7000000 with index 18; the two members use offsets 1 and 2.
     */
    public static final int FH_CFA_INDEX = 18;
    public static final long FH_CFA_CARDPOINT = (FH_CFA + 0x1L); // Card Point 조회
    public static final long FH_CFA_DEPOSIT = (FH_CFA + 0x2L); // 퇴직예치금


    //doc : 4대보험(건강)
    public static final long FH_4INSU = 0x40000000L;
    /**
     * Base 0x40000000 is bit 30. Adding small offsets keeps the long positive and below the
     * negative groups that follow.
     */
    public static final int FH_4INSU_INDEX = 22;
    public static final long FH_4INSU_GAIB = (FH_4INSU + 0x1L); // 4대보험(건강)
    public static final long FH_4INSU_WANNAB = (FH_4INSU + 0x2L); // 4대보험(건강) 완납확인서

    //doc : ECAR
    public static final long FH_ECAR = 0xFFFFFFFF80000000L;
    public static final int FH_ECAR_INDEX = 23;
    public static final long FH_ECAR_DEUNGLOGWONBU = (FH_ECAR + 0x1L); // 차량등록원부
    public static final long FH_ECAR_APRYUCHENAB = (FH_ECAR + 0x2L);
    public static final long FH_ECAR_VIN = (FH_ECAR + 0x3L); // VIN 확인서

    //doc : 정부24
    public static final long FH_GOV24 = 0x3000000L;
    /**
     * Offsets 0x1 to 0xe run without gaps; index 15 sits between FH_IROS (13) and FH_HIRA (16)
     * numerically, not in source order.
     */
    public static final int FH_GOV24_INDEX = 15;

    public static final long FH_GOV24_LOGIN = (FH_GOV24 + 0x1L); // 정부24 로그인
    public static final long FH_GOV24_JUMIND = (FH_GOV24 + 0x2L); // 주민등록표 발급
    public static final long FH_GOV24_JANGAE = (FH_GOV24 + 0x3L); // 장애인 등록 확인
    public static final long FH_GOV24_JUMINC = (FH_GOV24 + 0x4L); // 주민등록 초본
    public static final long FH_GOV24_GICHOS = (FH_GOV24 + 0x5L); // 국민기초생활수급자 등록여부 조회
    public static final long FH_GOV24_HANBUMO = (FH_GOV24 + 0x6L); // 한부모가족 증명서 발급
    public static final long FH_GOV24_JIBANGSENAB = (FH_GOV24 + 0x7L); // 지방소득세 납세증명서 발급
    public static final long FH_GOV24_INNOUT = (FH_GOV24 + 0x8L); // 출입국에 관한 사실증명서 발급
    public static final long FH_GOV24_ALIENREG = (FH_GOV24 + 0x9L); // 외국인등록사실증명 발급
    public static final long FH_GOV24_LIVINGIN = (FH_GOV24 + 0xaL);  // 주민등록사실여부증명 발급
    public static final long FH_GOV24_BUILDING = (FH_GOV24 + 0xbL); // 건축물대장 조회
    public static final long FH_GOV24_LAND = (FH_GOV24 + 0xcL);      // 토지 조회
    public static final long FH_GOV24_CASH = (FH_GOV24 + 0xdL);  // 현금영수증 등록 조회
    public static final long FH_GOV24_DEUNGLOGWONBU = (FH_GOV24 + 0xeL); // 자동차 등록원부 조회

    //doc : 전과조회
    public static final long FH_CRIME = 0x1300000L;
    public static final int FH_CRIME_INDEX = 8;
    /**
     * The offset 1 is an int literal, but adding it to the long base makes the sum a long,
     * 0x1300001.
     */
    public static final long FH_CRIME_SEARCH = FH_CRIME + 1;

    //      기타
    public static final long FH_LIC_I3GM = (0x7L);
    /**
     * Equals the number of distinct _INDEX values declared in this class: indexes 0 through 40
     * each appear exactly once, 41 in all. If a new group takes index 41, this count stays one
     * short unless it is raised too.
     */
    public static final int FH_DOC_CNT = 41;

    //doc : 위택스
    public static final long FH_WETAX = 0x1500000L;
    public static final int FH_WETAX_INDEX = 9;
    public static final long FH_WETAX_NABBU = (FH_WETAX + 0x1L);
    public static final long FH_WETAX_NABBU_RESULT = (FH_WETAX + 0x2L);
    public static final long FH_WETAX_ENVIMPRVPAY = (FH_WETAX + 0x3L);

    //doc : 마이카
    public static final long FH_MYCAR = 0x1600000L;
    public static final int FH_MYCAR_INDEX = 10;
    public static final long FH_MYCAR_INSU = (FH_MYCAR + 0x1L); // 자동차 보험

    //doc : KNIA
    public static final long FH_KNIA = 0x1700000L;
    public static final int FH_KNIA_INDEX = 11;
    public static final long FH_KNIA_CARINSUE = (FH_KNIA + 0x1L);
    public static final long FH_KNIA_NEW_CARINSUE = (FH_KNIA + 0x2L);

    public static final long FH_MOHW = 0x1800000L;
    public static final int FH_MOHW_INDEX = 12;
    public static final long FH_MOHW_LCNSINFO = (FH_MOHW + 0x1L); // 면허 정보

    //doc : 대법원 인터넷 등기소
    public static final long FH_IROS = 0x1900000L;
    public static final int FH_IROS_INDEX = 13;
    public static final long FH_IROS_FIXDATE = (FH_IROS + 0x1L); // 확정일자

    public static final long FH_SCR = 0x2000000L;
    public static final int FH_SCR_INDEX = 14;
    public static final long FH_SCR_BUDONGSAN = (FH_SCR + 0x1L);
    public static final long FH_SCR_BEOPIN = (FH_SCR + 0x2L);
    public static final long FH_SCR_DONGSAN = (FH_SCR + 0x4L);

    /**
     * These two literals lie inside the FH_SCR group: 0x2000011 is FH_SCR + 0x11. They therefore
     * mask to FH_SCR even though they are not written as base plus offset.
     */
    public static final long FH_SCR_BDS_REQEVENT = 0x2000011L;
    public static final long FH_SCR_BI_REQEVENT = 0x2000012L;

    public static final long FH_RECALL = 0x6000000L;
    public static final int FH_RECALL_INDEX = 17;
    public static final long FH_RECALL_CAR = (FH_RECALL + 0x1L);

    //doc : SCJ
    public static final int FH_SCJ_INDEX = 6;
    /**
     * 0x1100000 is FH_SCF (0x1000000) with bit 20 added. The two groups differ only in that bit,
     * yet they mask apart, because 0x1100001 & ~0xFFFFF = 0x1100000.
     */
    public static final long FH_SCJ = 0x1100000L;
    public static final long FH_SCJ_DEUNGBON = (FH_SCJ + 0x1L); // 등본
    public static final long FH_SCJ_CHOBON = (FH_SCJ + 0x02L); // 초본

    /**
     * Bases such as 0x12100000 carry bit 20 themselves. The ~0xFFFFF mask keeps bit 20, so
     * FH_KRREPORT_SEARCH = 0x12100001 masks to 0x12100000 and not to 0x12000000.
     */
    public static final long FH_KRREPORT = 0x12100000L;
    public static final int FH_KRREPORT_INDEX = 31;
    public static final long FH_KRREPORT_SEARCH = (FH_KRREPORT + 1L);

    public static final long FH_SEXOFF = 0x13100000L;
    public static final int FH_SEXOFF_INDEX = 32;
    public static final long FH_SEXOFF_SEARCH = (FH_SEXOFF + 1L); // 성범죄조회

    public static final long FH_HIRA = 0x5000000L;
    public static final int FH_HIRA_INDEX = 16;
    public static final long FH_HIRA_MY_PHARM = (FH_HIRA + 0x1L); // 나의 처방(조제)내역조회

    public static final long FH_SGI = 0x14100000L;
    public static final int FH_SGI_INDEX = 33;
    public static final long FH_SGI_SEARCH = (FH_SGI + 1L);

    // doc : eclean
    public static final long FH_ECLEAN = 0x15000000L;
    public static final int FH_ECLEAN_INDEX = 34;
    public static final long FH_ECLEAN_JONGSA = (FH_ECLEAN + 0x1L);

    // doc : 한국도로공사
    public static final long FH_EXTOLL = 0x16000000L;
    public static final int FH_EXTOLL_INDEX = 35;
    public static final long FH_EXTOLL_NOPAY_N_SEARCH = (FH_EXTOLL + 0x1L);// 미납통행료 검색
    public static final long FH_EXTOLL_NOPAY_N_EXIST = (FH_EXTOLL + 0x2L);// 미납통행료 존재

    // doc : car365
    public static final long FH_CAR365 = 0x18000000;
    public static final int FH_CAR365_INDEX = 36;
    public static final long FH_CAR365_CARTAX = (FH_CAR365 + 0x1L);

    // doc: eais
    public static final long FH_EAIS = 0x19000000;
    public static final int FH_EAIS_INDEX = 37;
    public static final long FH_EAIS_DECRYPT = (FH_EAIS + 0x1L);// POST 데이터 복호화

    // doc: 지로
    public static final long FH_GIRO = 0x21000000L;
    public static final int FH_GIRO_INDEX = 38;
    public static final long FH_GIRO_ALL = (FH_GIRO + 0x1L);// 지로납부내역 전체 조회
    public static final long FH_GIRO_LOCALTAX = (FH_GIRO + 0x2L);// 지방세 지로납부내역 조회
    public static final long FH_GIRO_NONTAX_REVENUE = (FH_GIRO + 0x3L);// 세외수입 지로납부내역 조회

    // doc : 국토교통부 리츠 정보 조회
    public static final long FH_MOLITA = 0x21100000;
    public static final int FH_MOLITA_INDEX = 39;
    public static final long FH_MOLITA_REITS = (FH_MOLITA + 0x1L);// 부동산투자회사 조회

    /**
     * A negative group like FH_ECAR. 0xFFFFFFFF80800000 sets bit 23 above the sign-extended base,
     * and its index, 40, is the highest in the class.
     */
    public static final long FH_CONT_KNIA = 0xFFFFFFFF80800000L;
    public static final int FH_CONT_KNIA_INDEX = 40;
    public static final long FH_CONT_KNIA_INSUSEARCH = (FH_CONT_KNIA + 0x1L);

    public static final long FH_CONTI = 0xFFFFFFFF80600000L;
    public static final int FH_CONTI_INDEX = 29;
    public static final long FH_CONTI_INSUSEARCH = (FH_CONTI + 0x1L);

    // doc : 대법원 변동내역 조회
    public static final long FH_SCOURT = 0x11100000L;
    public static final int FH_SCOURT_INDEX = 30;
    public static final long FH_SCOURT_SEARCH = (FH_SCOURT + 0x1L);// 변동내역 조회 - 미신청
    public static final long FH_SCOURT_SH_SEARCH = (FH_SCOURT + 0x2L);// 변동내역 조회 - 신청

    // doc : 보험다모아
    public static final long FH_AIPIS = 0xFFFFFFFF80100000L;
    public static final int FH_AIPIS_INDEX = 24;
    /**
     * Offsets here are assigned out of source order (4, 2, 1, 3). Each value is still unique
     * within the group.
     */
    public static final long FH_AIPIS_ACCIDENT_LIST = (FH_AIPIS + 0x4L);// 교통사고 확인서
    public static final long FH_AIPIS_INSU_LIST = (FH_AIPIS + 0x2L);// 전체보험 조회
    public static final long FH_AIPIS_INSU_CAR = (FH_AIPIS + 0x1L);// 자동차 보험 분석리포트
    public static final long FH_AIPIS_REQ_REFUND = (FH_AIPIS + 0x3L);// 보험금 청구

    public static final long FH_KUCA = 0xFFFFFFFF80200000L;
    public static final int FH_KUCA_INDEX = 25;
    public static final long FH_KUCA_CARSEARCH = (FH_KUCA + 0x1L);

    public static final long FH_EFINE = 0xFFFFFFFF80300000L;
    public static final int FH_EFINE_INDEX = 26;
    public static final long FH_EFINE_MIPENALTYLIST = (FH_EFINE + 0x1L);
    public static final long FH_EFINE_MIVIOLLIST = (FH_EFINE + 0x2L);
    public static final long FH_EFINE_GIPENALTYLIST = (FH_EFINE + 0x3L);
    public static final long FH_EFINE_GIVIOLLIST = (FH_EFINE + 0x4L);
    public static final long FH_EFINE_SUSLICENSEPERIOD = (FH_EFINE + 0x5L);
    public static final long FH_EFINE_PENALTYPOINT = (FH_EFINE + 0x6L);
    public static final long FH_EFINE_LICENSEINCAP = (FH_EFINE + 0x7L);
    public static final long FH_EFINE_LICENSECAREER = (FH_EFINE + 0x8L);
    public static final long FH_EFINE_LICENSEDETAIL = (FH_EFINE + 0x9L);

    public static final long FH_CH = 0xFFFFFFFF80500000L;
    public static final int FH_CH_INDEX = 28;
    public static final long FH_CH_CARHISTORY = (FH_CH + 0x1L);


    //      NICE
    public static final long FH_NICE_GENDER_M = 1;            // 남자
    public static final long FH_NICE_GENDER_F = 0;            // 여자
    public static final long FH_NICE_NATION_KOREA = 0;
    public static final long FH_NICE_NATION_FOREIGN = 1;
    public static final long FH_NICE_MC_SKT = 1;
    public static final long FH_NICE_MC_KTF = 2;
    public static final long FH_NICE_MC_LGT = 3;
    public static final long FH_NICE_MC_SKM = 4;
    public static final long FH_NICE_MC_KTM = 5;
    public static final long FH_NICE_MC_LGM = 6;


    //      KCB
    public static final long FH_KCB = 0xFFFFFFFF80400000L;
    public static final int FH_KCB_INDEX = 27;
    public static final long FH_KCB_CREDITSUMMARY = (FH_KCB + 0x01);
    public static final long FH_KCB_CREDITRAISE = (FH_KCB + 0x02);

    // doc : KS_CR
    public static final long FH_KS_CR = 0x1111;

    //      에러 정의
    public static final long FH_E_N_SERVER_CONNECT = 1;
    public static final long FH_E_N_AUTH_FAIL = 2;
    public static final long FH_E_N_SERVICE_TIME = 3;
    public static final long FH_E_N_APPLIED = 4;
    public static final long FH_E_N_INFO_EXTRACT = 5;
    public static final long FH_E_N_ESSENTIAL_INFO = 6;
    public static final long FH_E_F_DECOMPRESS = 7;
    public static final long FH_E_F_DECRYPT = 8;
    public static final long FH_E_F_SM_CONNECT = 9;
    public static final long FH_E_F_SSO = 10;
    public static final long FH_E_F_PROTOCOL = 11;
    public static final long FH_E_F_ENCRYPT = 12;
    public static final long FH_E_F_MALFORMAT = 13;
    public static final long FH_E_F_REGISTRATION = 14;
    public static final long FH_E_F_ROLE_CHANGE = 15;
    public static final long FH_E_F_TIME_OVER = 16;
    public static final long FH_E_F_MEM_ALLOC = 17;
    public static final long FH_E_F_CONNECT_INIT_FAIL = 18;
    public static final long FH_E_F_CERTTYPE_MISMATCH = 19;
    public static final long FH_E_F_CERT_NOT_EXIST = 20;
    public static final long FH_E_F_WRONG_ADDRESS = 21;
    public static final long FH_E_F_LICENSE_CHECK = 22;
    public static final long FH_E_F_NO_LICENSE = 23;
    public static final long FH_E_F_LICENSE_EXPIRED = 24;
    public static final long FH_E_F_NO_CONTENT = 25;
    public static final long FH_E_F_SSO_FAIL = 26;
    public static final long FH_E_F_DIFF_NAME = 27;
    public static final long FH_E_F_WRONG_VALUE = 28;
    public static final long FH_E_F_LOCKED = 29;
    public static final long FH_E_F_TARGET_N_EXIST = 30;
    public static final long FH_E_F_WRONG_RESPONSE = 31;
    public static final long FH_E_F_ADV_CARD = 32;
    public static final long FH_E_F_BC_CARD = 33;
    public static final long FH_E_F_SVR_CARD = 34;
    public static final long FH_E_F_WRONG_ACCESS = 35;

    public static final long FH_E_F_CAPTCHA_01 = 36;
    public static final long FH_E_F_CAPTCHA_02 = 37;
    public static final long FH_E_F_CAPTCHA_03 = 38;
    public static final long FH_E_F_CAPTCHA_04 = 39;
    public static final long FH_E_F_PHONE_AUTH = 40;
    public static final long FH_E_F_THREAD_CREATE = 41;
    public static final long FH_E_F_NO_BALANCE = 42;
    public static final long FH_E_F_SESSION_DUP = 43;
    public static final long FH_E_F_NO_MORE_CONTRACT = 50;
    public static final long FH_E_F_SAUP_CLOSE = 48;
    public static final long FH_E_F_SAUP_REST = 49;

    public static final long FH_E_F_CERT_EXFIRED = 51;        // 인증서 만료
    public static final long FH_E_F_CERT_REVOKED = 52;        // 인증서 폐기
    public static final long FH_E_N_CERT_ACCEPTIBLE = 53;     // 만료임박 or 일정기간경과
    public static final long FH_E_F_VID_MATCH = 54;
    public static final long FH_E_F_WRONG_TYPE = 55;
    public static final long FH_E_F_OVERTRY = 56;
    public static final long FH_E_F_REQUEST = 57;
    public static final long FH_E_F_MW24_CAPTCHA = 58;
    public static final long FH_E_F_ARREARS = 59;
    public static final long FH_E_F_ALREADY_REGISTER = 83;    // Already Registered     이미 등록되어 있습니다
    public static final long FH_E_F_NEED_VERIFY = 84;         // 회원 가입 미완료 회원
    public static final long FH_E_N_NEED_OTP = 92;            // Need OTP Authentication     2단계 인증이 필요합니다
    public static final long FH_E_N_OWNER = 107;              // Other Side Issue          상대방쪽 이슈로 인한 에러
    public static final long FH_E_N_SECURITY_CHANGED = 109;   // Other Side Security Changed     최신보안과 관련된 메시지입니다


    public static final long FH_E_N_TRUST_NETWORK = 108;      // Require Trust Network
    public static final long FH_E_F_CLOSED_TARGET = 106;
    public static final long FH_E_F_PIN_ERROR = 105;          // PIN ERROR.
    public static final long FH_E_F_ALREADY_PROCESSING = 112;  // Already Processing . 진행중입니다
    public static final long FH_E_F_PROCESSING = 96;          // Processing . 진행중입니다
    public static final long FH_E_F_NO_CERT = 255;

    public static final long FH_E_F_ISSUE_IMPOSSIBLE = 103;   // 신규 | 재발급 불가능
    public static final long FH_E_F_ISSUE_BANNED = 104;       // 신규 | 재발급 불가능
    public static final long FH_E_F_INVALID_TYPE = 89;
    public static final long FH_E_F_GET_BISINESSNUM = 90;     // 사업자번호 가져오기 실패
    public static final long FH_E_F_TRANSFER = 91;            // 정보 전송 오류
    public static final long FH_E_F_SESSION_EXPIRED = 93;     // 세션 만료
    public static final long FH_E_F_MAIL_WRONG_DOMAIN = 94;   // 잘못된 메일 도메인
    public static final long FH_E_F_SERVICE_UNSTABLE = 95;    // 서비스 불안정
    public static final long FH_E_F_NEED_UPDATE = 115;        // 업데이트 필요
    public static final long FH_E_F_VERSION_CHECK = 116;      // 버전 체크

    public static final long FH_E_F_RRN_WRONG = 98;
    public static final long FH_E_F_PW_CONTAIN_BIRTH = 99;
    public static final long FH_E_F_PW_CONTAIN_ID = 100;
    public static final long FH_E_F_PW_CONTAIN_NAME = 101;
    public static final long FH_E_F_PW_CONTAIN_RRN = 102;

    public static final long FH_E_F_REQ_STOP = 111;            // 요청 중단
    public static final long FH_E_F_PW_FAIL_OVER = 86; // 비밀번호 실패 횟수 초과
    public static final long FH_E_F_NONMEMBER = 87; // 비회원
    public static final long FH_E_F_CERT_WRONGPASS = 114; // 인증서 비밀번호
    public static final long FH_E_N_WRONG_CAPTCHA = 113;
    public static final long FH_E_F_SURVEY_ADDRESS = 110;

    public static final long FH_E_F_MANY_CONTENT = 69;
    public static final long FH_E_F_ID_DUPLICATE = 70;        // 등록된 ID임 회원가입 실패
    public static final long FH_E_F_ID_ALNUM_CHK = 71;        // 아이디에 영문자 또는 숫자누락
    public static final long FH_E_F_ID_LENGTH = 72;           // 아이디 길이 오류
    public static final long FH_E_F_PW_REPEAT = 73;           // 비밀번호에 연속된 문자 또는 숫자 사용 불가
    public static final long FH_E_F_PW_SEQUENCE = 74;         // 비밀번호에 순차적인 문자 또는 숫자 사용 불가
    public static final long FH_E_F_PW_LENGTH = 75;           // 비밀번호 길이 오류
    public static final long FH_E_F_PW_CHR_REQ_ALP = 76;      // 비밀번호에 알파벳 최소 1자 사용
    public static final long FH_E_F_PW_CHR_REQ_NUM = 77;      // 비밀번호에 숫자 최소 1자 이상 사용
    public static final long FH_E_F_PW_CHR_REQ_SPL = 78;      // 비밀번호에 특수문자 최소 1자 이상 사용
    public static final long FH_E_F_AGE_UNDER = 79;
    public static final long FH_E_F_MAIL_DUPLICATE = 80;      // 메일 중복
    public static final long FH_E_F_MAIL_SENDFAIL = 81;       // 메일 전송 실패
    public static final long FH_E_F_MAIL_INVAUTCD = 82;       // 잘못된 인증번호
    public static final long FH_E_F_NAMECHECK_FAIL = 85;

    public static final long FH_E_F_STOP_PROGRESS = 88;       // 서비스 중단
    public static final long FH_E_F_LUA_LOWMEM = 65;          // LUA 메모리 부족
    /**
     * The LUA codes 64 to 68 form a run, but FH_E_F_LUA_NEEDNATIVEUPDATE is 97, outside it, so a
     * 64..68 range test misses that case.
     */
    public static final long FH_E_F_LUA_CRASH = 64;           // LUA CRASH - 알 수 없음
    public static final long FH_E_F_LUA_ERRERR = 66;          // LUA ERRERR
    public static final long FH_E_F_LUA_ERRGCMM = 67;         // LUA ERRGCMM
    public static final long FH_E_F_LUA_LOADFAIL = 68;         // LUA LOAD FAIL
    public static final long FH_E_F_LUA_NEEDNATIVEUPDATE = 97;         // LUA native update 필요

    /// 라이브러리 내부 로그를 호출자로 전달하기 위한 콜백
    //-------------------------------------------------
    public interface GetLogCallback {
        /**
         * 라이브러리 내부의 로그를 호출자로 전달하기 위한 콜백 함수 <br />
         * 콘솔로그를 남겨줄 함수를 정의하고, SetLogCallback 함수로 등록해주면 이후 라이브러리의 내부로그를 이 함수로 받을 수 있습니다. <br />
         *
         * @param log 라이브러리 내부 로그
         */
        void GetLog(String log);
    }

    /**
     * 네이티브 라이브러리를 로드합니다.<br />
     */
    static {
        // A static initializer step, so it runs once when the JVM initializes the class. That
        // happens before either constructor body, so it precedes the constructors' native calls.
        IQ.vl("omniDoc");
    }
    //-------------------------------------------------

    /**
     * 생성자. 라이브러리에 기기 제조사, 모델, OS 버전을 전달합니다. <br />
     */
    public OmniDoc() {
        // Sends device make, model and Android release. SetDeviceInfo pads the release to three
        // dot-separated parts, so release "13" reaches the native side as "Android_13_0_0".
        SetDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
    }

    //-------------------------------------------------
    public OmniDoc(Context ctx) {
        // Reports device info first, then resolves the app's private files directory for use as
        // the script location.
        SetDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
        File dir = ctx.getFilesDir();

        // Creates the directory if it is absent. The boolean that mkdir returns is not checked,
        // and the path is passed on either way.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The absolute path goes to the private native SetScriptDir. Within this class, this
        // constructor is its only caller.
        SetScriptDir(dir.getAbsolutePath());
    }
    //-------------------------------------------------

    /**
     * 지정된 File 의 모든 데이터를 읽어들여 반환한다.
     *
     * @param f 읽어들이고자 하는 파일
     * @return f 의 데이터를 가진 바이트 배열
     * @throws IOException
     */
    private byte[] read(File f) throws IOException {

        // File.length() is a long, but Java arrays are indexed by int, so a file over
        // Integer.MAX_VALUE bytes cannot fit in one array and is rejected before allocation. A
        // missing file reports length 0, and opening it below then throws FileNotFoundException.
        if (f.length() > Integer.MAX_VALUE) {
            throw new IOException("File is Too big");
        }

        byte b[] = new byte[(int) f.length()];

        InputStream is = null;
        try {
            is = new FileInputStream(f);
            // A single read call fills the buffer, and -1 means the stream was already at its end.
            // For an empty file the buffer has length 0, read returns 0 rather than -1, and an
            // empty array is returned.
            if (is.read(b) == -1) {
                throw new IOException("EOF reached while trying to read the whole file");
            }
        } finally {
            // Close failures are swallowed so that bytes already read are still returned. This
            // also keeps an exception from the read itself from being replaced by one thrown by
            // close.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }

        return b;

    }

    /**
     * Decodes the path bytes with the platform default charset, which is UTF-8 on Android, and
     * delegates. A null path yields null without touching the file system.
     */
    private byte[] readCertFromPath(byte[] cert_path) {
        if (cert_path == null)
            return null;
        return readCertFromPath(new String(cert_path));
    }

    /**
     * Same conversion as readCertFromPath(byte[]), but it leads to the private key file instead of
     * the certificate.
     */
    private byte[] readKeyFromPath(byte[] cert_path) {
        if (cert_path == null)
            return null;
        return readKeyFromPath(new String(cert_path));
    }

    /**
     * The certificate is always a file named signCert.der, matched ignoring case, directly inside
     * cert_path; readKeyFromPath does the same for signPri.key.
     */
    private byte[] readCertFromPath(String cert_path) {
        return readFileFromPath(cert_path, "signCert.der");
    }

    private byte[] readKeyFromPath(String cert_path) {
        return readFileFromPath(cert_path, "signPri.key");
    }

    //-------------------------------------------------
    // 같은 이름의 파일이 여러 개면 만료일이 가장 늦은(같으면 최근 수정된) 인증서를 기준으로 고른다
    private byte[] readFileFromPath(String cert_path, final String target_name) {

        // Any IOException, from listing or from reading, is caught at the bottom and becomes a
        // null result. Callers therefore see null rather than an exception for unreadable files.
        try {
            byte[] ret = null;
            File dir = new File(cert_path);
            // Lists only the direct entries of cert_path, not subdirectories, whose names equal
            // the target ignoring case. On a case-sensitive file system several spellings can
            // coexist, and the block below resolves that case.
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.equalsIgnoreCase(target_name);
                }
            });

            // listFiles returns null when cert_path is not a directory or cannot be read. That
            // case falls through to the final return null.
            if (files != null) {
                // Sorting by path gives a fixed order. For a key lookup, the index of the chosen
                // certificate is reused in files, so the two sorted lists must correspond position
                // by position.
                Arrays.sort(files);

                if (files.length > 1) {
                    File[] certs;
                    boolean is_cert = target_name.equalsIgnoreCase("signCert.der");

                    // Key files carry no expiry of their own. When the target is the key, the
                    // certificate files in the same directory are listed and judged instead.
                    if (!is_cert) {
                        certs = dir.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                return name.equalsIgnoreCase("signCert.der");
                            }
                        });

                        if (certs == null) {
                            return ret;
                        }

                        Arrays.sort(certs);
                    } else {
                        certs = files;
                    }

                    long maxTime = 0;
                    Date maxDate = null;
                    int maxIndex = -1;
                    byte[] maxCert = null;

                    for (int i = 0; i < certs.length; i++) {
                        File f = certs[i];

                        byte[] data = read(f);
                        // Asks the native side for the certificate's not-after text. It must start
                        // with yyyy-MM-dd, because DateFormat.parse reads from the start of the
                        // string and may leave trailing text unused.
                        String notAfter = CertInfoData(data, OmniDoc.CERT_NOTAFTER);
                        Date date = null;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        try {
                            // A certificate whose date does not parse is skipped by the empty
                            // catch and can never be chosen.
                            date = sdf.parse(notAfter);

                            // The first parseable certificate is always taken. A later one
                            // replaces it if it expires on a later day, or on the same day with a
                            // strictly newer modification time. With equal expiry and modification
                            // times of 1000 and 2000 ms, the second wins; with equal times, the
                            // earlier one in sorted order stays.
                            if (maxDate == null || date.after(maxDate) || (date.equals(maxDate) && f.lastModified() > maxTime)) {
                                maxTime = f.lastModified();
                                maxDate = date;
                                maxIndex = i;
                                maxCert = data;
                            }
                        } catch (ParseException e) {
                        }
                    }

                    // If no candidate had a parseable date, null is returned even though matching
                    // files exist.
                    if (maxCert == null) {
                        return ret;
                    }

                    // For a certificate, the bytes already read are reused. For a key, the file at
                    // the same sorted position is read now.
                    return is_cert ? maxCert : read(files[maxIndex]);
                } else if (files.length == 1) {
                    // A single match is returned directly, without its expiry being read at all.
                    return read(files[0]);
                }
            }
        } catch (IOException e) {
        }

        return null;
    }

    //-------------------------------------------------
    public String CertRequestStructGetCert(long struct_handle, int struct_size, long fh_doc) {
        // Holds the decoded result. Null or zero-length native data leaves it null, so callers
        // cannot tell "no data" from "empty data".
        String result = null;
        byte[] data = CertRequestStructGetCertNative(struct_handle, struct_size, fh_doc);
        if (data != null && data.length != 0) {
            try {
                // Clearing the low 20 bits gives the group base; for example, FH_NHIS_NABBU
                // 0x20000002 & ~0xFFFFF = 0x20000000 = FH_NHIS.
                long doc_group_id = fh_doc & ~0xFFFFFL;

                // NHIS results are decoded as UTF-8 with no check, and malformed bytes become
                // U+FFFD. Any other group is decoded as UTF-8 only when validate accepts the
                // bytes, and as EUC-KR otherwise. Because of the ||, validate is not called for
                // NHIS.
                if (doc_group_id == OmniDoc.FH_NHIS || validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Applies the same decoding rule as CertRequestStructGetCert, including the FH_NHIS override,
     * to the native JSON bytes for fh_doc_id.
     */
    public String CertRequestStructGetJson(long struct_handle, int struct_size, long fh_doc_id) {
        String result = null;
        byte[] data = CertRequestStructGetJsonNative(struct_handle, struct_size, fh_doc_id);

        if (data != null && data.length != 0) {
            try {
                long doc_group_id = fh_doc_id & ~0xFFFFFL;

                if (doc_group_id == OmniDoc.FH_NHIS || validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * No document ID is involved here, so the charset is chosen by validate alone: UTF-8 if the
     * bytes are well formed, EUC-KR otherwise.
     */
    public String Xml2JsonGeneral(String general_xml) {
        String result = null;
        byte[] data = Xml2JsonGeneralNative(general_xml);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Passes the two XML inputs and the three personal fields through unchanged and in the same
     * order. An empty native result gives null, and non-empty bytes go through the validate-based
     * decoding.
     */
    public String Xml2JsonQuareNex_s9100106(String kind_01_ntsSodeukJee, String kind_02_napse, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9100106Native(kind_01_ntsSodeukJee, kind_02_napse, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * One XML input plus birth, gender and dokchigam; the decoding matches the other
     * Xml2JsonQuareNex_* wrappers.
     */
    public String Xml2JsonQuareNex_s9110110(String kind_05_ntsFinReport, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9110110Native(kind_05_ntsFinReport, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Same shape as Xml2JsonQuareNex_s9110110, with a different XML input and native method.
     */
    public String Xml2JsonQuareNex_s9079002(String kind_04_kftcBasicXml, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9079002Native(kind_04_kftcBasicXml, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Three XML inputs followed by birth, gender and dokchigam. All six are Strings, so a swapped
     * argument would still compile, and only order ties each one to the native parameter.
     */
    public String Xml2JsonQuareNex_s9030022(String kind_08_ntsJiibanSenab, String kind_09_jumincLiving, String kind_10_kfccImmigration, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9030022Native(kind_08_ntsJiibanSenab, kind_09_jumincLiving, kind_10_kfccImmigration, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Nine String arguments are forwarded in declaration order. The compiler cannot catch a
     * misordered argument here, because every parameter has the same type.
     */
    public String Xml2JsonQuareNex_s9230010(String kind_01_ntsSodeukGwan, String kind_02_ntsSodeukJee, String kind_06_ntsSDocCheckInfoXml, String kind_03_npsSupply, String kind_05_ntsFinReport, String kind_07_ntsNation, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9230010Native(kind_01_ntsSodeukGwan, kind_02_ntsSodeukJee, kind_06_ntsSDocCheckInfoXml, kind_03_npsSupply, kind_05_ntsFinReport, kind_07_ntsNation, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Same pattern with eight Strings, in a different order of the kind inputs than the s9230010
     * wrapper.
     */
    public String Xml2JsonQuareNex_s9170025(String kind_08_ntsSodeukGwan, String kind_09_ntsSodeukJee, String kind_02_ntsSodeukJonghap, String kind_03_nps, String kind_07_ntsNation, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNex_s9170025Native(kind_08_ntsSodeukGwan, kind_09_ntsSodeukJee, kind_02_ntsSodeukJonghap, kind_03_nps, kind_07_ntsNation, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * fh_doc and prop fill the native method's first two parameters, which are declared there as
     * struct_handle and struct_size; only their position links them.
     */
    public String Xml2JsonQuareNex(long fh_doc, int prop, String birth, String gender, String dokchigam) {
        String result = null;
        byte[] data = Xml2JsonQuareNexNative(fh_doc, prop, birth, gender, dokchigam);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Uses the same FH_NHIS UTF-8 override as CertRequestStructGetCert for the native result of
     * its own method.
     */
    public String CertRequestStructGetJsonForQuareNex(long struct_handle, int struct_size, long fh_doc) {
        String result = null;
        byte[] data = CertRequestStructGetJsonForQuareNexNative(struct_handle, struct_size, fh_doc);

        if (data != null && data.length != 0) {
            try {
                long doc_group_id = fh_doc & ~0xFFFFFL;

                if (doc_group_id == OmniDoc.FH_NHIS || validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    /**
     * Certificate and key bytes come from files under cert_path, which is also forwarded as given.
     * message_length fills the native parameter declared as bin_cert; missing files arrive as
     * null.
     */
    public String NPKISign(byte[] cert_path, byte[] cert, byte[] key, byte[] password, byte[] message, int message_length, String encoding, String prefix) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);
        return NPKISignNative(cert_path, vid_cert, vid_key, password, message, message_length, encoding, prefix);
    }

    /**
     * Loads certificate and key only when a path is given; otherwise nulls are sent. The call
     * resolves to the native byte[] overload, which differs from this one by its cert and key
     * parameters.
     */
    public Err Credit4uRegVerifyCertAuth(long session, String cert_path, byte[] password) {
        byte[] c = null;
        byte[] k = null;

        if (cert_path != null) {
            c = readCertFromPath(cert_path);
            k = readKeyFromPath(cert_path);
        }

        return Credit4uRegVerifyCertAuth(session, c, k, password);
    }

    /**
     * The id is encoded as EUC-KR before the native call. If that charset were unsupported, the
     * stack trace is printed and null is returned.
     */
    public byte[][] CONTIPhoneCaptcha(long session, int line, String id, String svc_cd, String ecl, String carrier) {
        byte[][] result = null;

        try {
            result = CONTIPhoneCaptcha(session, line, id.getBytes("euc-kr"), svc_cd, ecl, carrier);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same EUC-KR step as CONTIPhoneCaptcha. If encoding fails, the method returns its
     * initial value, -3, instead of a native result.
     */
    public int CONTIPhoneAuth(long session, int line, String id, String svc_cd, String ecl, String carrier, String phone_num, String authCode, String sms_code) {
        int result = -3;

        try {
            result = CONTIPhoneAuth(session, line, id.getBytes("euc-kr"), svc_cd, ecl, carrier, phone_num, authCode, sms_code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Four public overloads funnel into two private ones. Path-based forms pass the path with null
     * cert and key, and data-based forms pass a null path with cert and key. Unlike most wrappers
     * here, the path is not read in Java but is handed to the native side.
     */
    public byte[] PayinfoCaptcha(byte[] certPath, String password, String rrn1, String rrn2) {
        return PayinfoCaptcha(certPath, null, null, password, rrn1, rrn2);
    }

    public byte[] PayinfoCaptcha(byte[] certPath, byte[] password, String rrn1, String rrn2) {
        return PayinfoCaptcha(certPath, null, null, password, rrn1, rrn2);
    }

    public byte[] PayinfoCaptcha(byte[] cert, byte[] key, String password, String rrn1, String rrn2) {
        return PayinfoCaptcha(null, cert, key, password, rrn1, rrn2);
    }

    public byte[] PayinfoCaptcha(byte[] cert, byte[] key, byte[] password, String rrn1, String rrn2) {
        return PayinfoCaptcha(null, cert, key, password, rrn1, rrn2);
    }

    /**
     * Converts a String password to UTF-8 bytes and calls the private native overload. The String
     * versus byte[] password type is what selects between the two private methods.
     */
    private byte[] PayinfoCaptcha(byte[] certPath, byte[] cert, byte[] key, String password, String rrn1, String rrn2) {
        byte[] result = null;

        try {
            result = PayinfoCaptcha(certPath, cert, key, password.getBytes("utf-8"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * getBytes() without a charset uses the platform default, which is UTF-8 on Android;
     * NTSKFTCNonMemberLogin does the same.
     */
    public int NTSKFTCLogin(String rrn) {
        return NTSKFTCLogin(rrn.getBytes());
    }

    public int NTSKFTCNonMemberLogin(String rrn) {
        return NTSKFTCNonMemberLogin(rrn.getBytes());
    }

    public int[] CertIssue(byte[] cert_path, String password, String name, String rrn1, String rrn2, int count, long handle) {
        // A null password becomes the empty string, so the native side always receives a non-null
        // password.
        password = (password == null ? "" : password);
        byte[] cert = null;
        byte[] key = null;

        // Without a path, cert and key stay null and are passed to the native side as null.
        if (cert_path != null) {
            cert = readCertFromPath(cert_path);
            key = readKeyFromPath(cert_path);
        }

        byte[] name_bytes = null;

        // The name is sent as EUC-KR bytes. A null name, or a failed encoding, sends null instead.
        if (name != null) {
            try {
                name_bytes = name.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return CertIssueDataNative(cert, key, password, name_bytes, rrn1, rrn2, count, handle);
    }

    public int[] CertIssue(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2, int count, long handle) {
        // The byte[] form substitutes an empty array for null, matching the String overload above.
        password = (password == null ? "".getBytes() : password);
        byte[] cert = null;
        byte[] key = null;

        if (cert_path != null) {
            cert = readCertFromPath(cert_path);
            key = readKeyFromPath(cert_path);
        }

        byte[] name_bytes = null;

        if (name != null) {
            try {
                name_bytes = name.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return CertIssueDataNative(cert, key, password, name_bytes, rrn1, rrn2, count, handle);
    }

    /**
     * Unlike CertIssue, this retry form does not replace a null password, so null reaches the
     * native side unchanged.
     */
    public int[] CertIssueRetry(byte[] cert_path, String password, String name, String rrn1, String rrn2, int count, long handle) {
        byte[] cert = null;
        byte[] key = null;

        if (cert_path != null) {
            cert = readCertFromPath(cert_path);
            key = readKeyFromPath(cert_path);
        }

        byte[] name_bytes = null;

        if (name != null) {
            try {
                name_bytes = name.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return CertIssueRetryDataNative(cert, key, password, name_bytes, rrn1, rrn2, count, handle);
    }
    public int[] CertIssueRetry(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2, int count, long handle) {
        byte[] cert = null;
        byte[] key = null;

        if (cert_path != null) {
            cert = readCertFromPath(cert_path);
            key = readKeyFromPath(cert_path);
        }

        byte[] name_bytes = null;

        if (name != null) {
            try {
                name_bytes = name.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return CertIssueRetryDataNative(cert, key, password, name_bytes, rrn1, rrn2, count, handle);
    }

    /**
     * Arguments map to the native method by position: login fills the password slot, EUC-KR
     * svc_code fills name, svc_id and svc_password fill rrn1 and rrn2, line fills count, and
     * session fills handle.
     */
    public int[] CertIssueData(byte[] cert, byte[] key, String login, String svc_code, String svc_id, String svc_password, int line, long session) {
        int[] result = null;

        try {
            result = CertIssueDataNative(cert, key, login, svc_code.getBytes("euc-kr"), svc_id, svc_password, line, session);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public int[] CertIssueData(byte[] cert, byte[] key, byte[] login, String svc_code, String svc_id, String svc_password, int line, long session) {
        byte[] pw = null;

        // This overload accepts a null svc_code and passes null on. The String-login form above
        // calls getBytes on svc_code directly.
        if (svc_code != null) {
            try {
                pw = svc_code.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return CertIssueDataNative(cert, key, login, pw, svc_id, svc_password, line, session);
    }

    /**
     * Only the certificate is read from the path. The key argument to the native call is always
     * null in this method.
     */
    public int[] CertIssueCallback(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2, int count, long handle) {
        password = (password == null ? "".getBytes() : password);
        byte[] cert = null;

        if (cert_path != null) {
            cert = readCertFromPath(cert_path);
        }

        byte[] name_bytes = null;

        if (name != null) {
            try {
                name_bytes = name.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return CertIssueDataNative(cert, null, password, name_bytes, rrn1, rrn2, count, handle);
    }

    /**
     * Uses the same positional mapping as CertIssueData, sent to the retry native method instead.
     */
    public int[] CertIssueRetryData(byte[] cert, byte[] key, String login, String svc_code, String svc_id, String svc_password, int line, long session) {
        int[] result = null;
        try {
            result = CertIssueRetryDataNative(cert, key, login, svc_code.getBytes("euc-kr"), svc_id, svc_password, line, session);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public int[] CertIssueRetryData(byte[] cert, byte[] key, byte[] login, String svc_code, String svc_id, String svc_password, int line, long session) {
        byte[] pw = null;

        if (svc_code != null) {
            try {
                pw = svc_code.getBytes("euc-kr");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        return CertIssueRetryDataNative(cert, key, login, pw, svc_id, svc_password, line, session);
    }

    /**
     * struct_size and struct_handle fill the CertSignData parameters declared as line and session.
     * If either file is missing, null is sent in its place.
     */
    public int CertSign(byte[] cert_path, String password, int struct_size, long struct_handle) {
        byte[] cert = readCertFromPath(cert_path);
        byte[] key = readKeyFromPath(cert_path);
        return CertSignData(cert, key, password, struct_size, struct_handle);
    }

    public int CertSign(byte[] cert_path_data, byte[] password, int struct_size, long struct_handle) {
        byte[] cert = readCertFromPath(cert_path_data);
        byte[] key = readKeyFromPath(cert_path_data);
        return CertSignData(cert, key, password, struct_size, struct_handle);
    }

    /**
     * Reads both files from the path and sends the name as EUC-KR. If encoding fails, the stack
     * trace is printed and null is returned.
     */
    public String GetSaupjangList(byte[] cert_path, String password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        try {
            return GetSaupjangListDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String GetSaupjangList(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        try {
            return GetSaupjangListDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The Ex variants differ from GetSaupjangList only in the native method they call.
     */
    public String GetSaupjangListEx(byte[] cert_path, String password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);
        try {
            return GetSaupjangListExDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String GetSaupjangListEx(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        try {
            return GetSaupjangListExDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The Data variants skip the file lookup and use the certificate and key bytes they are given.
     */
    public String GetSaupjangListExData(byte[] cert, byte[] key, String password, String name, String rrn1, String rrn2) {
        try {
            return GetSaupjangListExDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String GetSaupjangListExData(byte[] cert, byte[] key, byte[] password, String name, String rrn1, String rrn2) {
        try {
            return GetSaupjangListExDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String GetSaupjangListData(byte[] cert, byte[] key, String password, String name, String rrn1, String rrn2) {
        try {
            return GetSaupjangListDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String GetSaupjangListData(byte[] cert, byte[] key, byte[] password, String name, String rrn1, String rrn2) {
        try {
            return GetSaupjangListDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the native String array unchanged, or null if EUC-KR encoding of the name fails.
     */
    public String[] GetAddress(byte[] cert_path, String password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        try {
            return GetAddressDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String[] GetAddress(byte[] cert_path, byte[] password, String name, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        try {
            return GetAddressDataNative(vid_cert, vid_key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String[] GetAddressData(byte[] cert, byte[] key, String password, String name, String rrn1, String rrn2) {
        try {
            return GetAddressDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String[] GetAddressData(byte[] cert, byte[] key, byte[] password, String name, String rrn1, String rrn2) {
        try {
            return GetAddressDataNative(cert, key, password, name.getBytes("euc-kr"), rrn1, rrn2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }
    //-------------------------------------------------

    public native int SetEnvValue(String key, String value);

    /**
     * 네이티브 라이브러리에 라이선스를 설정하기 위한 함수입니다. <br />
     *
     * @param license 라이선스 문자열
     */
    public native int SetLicense(String license);

    public native void SetThreadMode(int is_multi_thread);

    /**
     * 서명 콜백을 받을 객체를 등록합니다.<br />
     *
     * @param o 호출자 클래스의 레퍼런스 this
     */
    public native int SetSignCallback(Object o);

    /**
     * The parameter is typed Object, so the compiler does not check that the registered object
     * implements GetLogCallback.
     */
    public native int SetLogCallback(Object o);

    //-------------------------------------------------

    /**
     * 인증서 비밀번호의 유효성을 확인하는 함수입니다. <br />
     *
     * @param vid_cert           : 사용자 인증서 (바이트 배열)
     * @param vid_pri_key_signed : 사용자 인증서 개인키
     * @param password           : 인증서 비밀번호
     */
    public native int CheckCertPasswordData(byte[] vid_cert, byte[] vid_pri_key_signed, String password);

    /**
     * byte[] password overload; the caller chooses how the password is encoded.
     */
    public native int CheckCertPasswordData(byte[] vid_cert, byte[] vid_pri_key_signed, byte[] password);

    /**
     * Both files come from cert_path, and a missing one is passed as null.
     */
    public int CheckCertPassword(byte[] cert_path, byte[] password) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);
        return CheckCertPasswordData(vid_cert, vid_key, password);
    }

    public int CheckCertPassword(byte[] cert_path, String password) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);

        return CheckCertPasswordData(vid_cert, vid_key, password);
    }

    /**
     * Validation needs only the certificate, so the key file is not read.
     */
    public int CertValidate(byte[] cert_path) {
        byte[] vid_cert = readCertFromPath(cert_path);
        return CertValidateData(vid_cert);
    }

    public native int CertValidateData(byte[] cert);

    public int CheckRRN(byte[] cert_path, byte[] password, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path);
        byte[] vid_key = readKeyFromPath(cert_path);
        return CheckRRNData(vid_cert, vid_key, password, rrn1, rrn2);
    }

    public int CheckRRN(byte[] cert_path_data, String password, String rrn1, String rrn2) {
        byte[] vid_cert = readCertFromPath(cert_path_data);
        byte[] vid_key = readKeyFromPath(cert_path_data);
        return CheckRRNData(vid_cert, vid_key, password, rrn1, rrn2);
    }

    public native int CheckRRNData(byte[] vid_cert, byte[] vid_key, String password, String rrn1, String rrn2);

    public native int CheckRRNData(byte[] vid_cert, byte[] vid_key, byte[] password, String rrn1, String rrn2);

    /**
     * Here the parameter vid_cert is a directory path. The certificate is first read from it,
     * whereas CertInfoData takes certificate bytes directly.
     */
    public String CertInfo(byte[] vid_cert, int prop) {
        return CertInfoData(readCertFromPath(vid_cert), prop);
    }

    /**
     * prop takes a CERT_* selector. readFileFromPath calls this with CERT_NOTAFTER to rank
     * duplicate certificates.
     */
    public native String CertInfoData(byte[] vid_cert, int prop);

    //-------------------------------------------------
    public byte[] CrimeCertLogin(byte[] cert_path, byte[] signPwEnc, String name, String fgnNation, int retry, long struct_id) {
        try {
            // The byte[] password is decoded as UTF-8 into a String and forwarded to the String
            // overload.
            return CrimeCertLogin(cert_path, new String(signPwEnc, "UTF-8"), name, fgnNation, retry, struct_id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] CrimeCertLoginData(byte[] signCertLoad, byte[] signPriKeyLoad, byte[] signPwEnc, String name, String fgnNation, int retry, long struct_id) {
        try {
            return CrimeCertLoginData(signCertLoad, signPriKeyLoad, new String(signPwEnc, "UTF-8"), name, fgnNation, retry, struct_id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] CrimeCertLogin(byte[] cert_path_data, String signPwEnc, String name, String fgnNation, int retry, long struct_id) {
        // Reads both files from the path and hands them to CrimeCertLoginData.
        return CrimeCertLoginData(readCertFromPath(cert_path_data), readKeyFromPath(cert_path_data), signPwEnc, name, fgnNation, retry, struct_id);
    }

    public byte[] CrimeCertLoginData(byte[] signCertLoad, byte[] signPriKeyLoad, String signPwEnc, String name, String fgnNation, int retry, long struct_id) {
        // A null password becomes "" before the native call.
        signPwEnc = (signPwEnc == null ? "" : signPwEnc);
        return CrimeCertLoginNative(signCertLoad, signPriKeyLoad, signPwEnc, name, fgnNation, retry, struct_id);
    }
    //-------------------------------------------------

    //-------------------------------------------------
    public String OmniConn_init_wkey(byte[] publickey, byte[] user_data) {
        // Uses the same validate-based decoding as Xml2JsonGeneral.
        String result = null;
        byte[] data = OmniConn_init_wkey_Native(publickey, user_data);

        if (data != null && data.length != 0) {
            try {
                if (validate(data) == true) {
                    result = new String(data, "UTF-8");
                } else {
                    result = new String(data, "EUC-KR");
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }
    //-------------------------------------------------

    public AuthSession EXTOLLNopayPhoneAuthInputInfo(String name, String rrn1, String rrn2, String carrier, int route_path) {
        // Convenience overload that passes 0 for prog.
        return EXTOLLNopayPhoneAuthInputInfo(name, rrn1, rrn2, carrier, route_path, 0);
    }

    /**
     * Builds a fresh map on each call and returns the ID for either a constant's name or a
     * five-character code, matched exactly and case-sensitively. A null or unknown name returns
     * -1, and no document ID in this class equals -1.
     */
    public static long ParseDocName(String docname) {
        long result = -1;

        HashMap<String, Long> myDoc = new HashMap<String, Long>();
        myDoc.put("FH_SCF_GIBON", Long.valueOf(FH_SCF_GIBON));
        myDoc.put("ES001", Long.valueOf(FH_SCF_GIBON));
        myDoc.put("FH_SCF_GAJOK", Long.valueOf(FH_SCF_GAJOK));
        myDoc.put("ES002", Long.valueOf(FH_SCF_GAJOK));
        myDoc.put("FH_SCF_HONIN", Long.valueOf(FH_SCF_HONIN));
        myDoc.put("ES003", Long.valueOf(FH_SCF_HONIN));
        // Some IDs can be reached only by constant name, such as FH_SCF_GIBON_UC, FH_NTS_HIUUP and
        // the FH_NTS_SASIL_* entries. Others can be reached by both name and code.
        myDoc.put("FH_SCF_GIBON_UC", Long.valueOf(FH_SCF_GIBON_UC));

        myDoc.put("FH_NTS_SODEUK_BONGGUP", Long.valueOf(FH_NTS_SODEUK_BONGGUP));
        // Both "HT001" and "FH_NTS_SODEUK_BONGGUP" map to 0x8010001, which is FH_NTS + 0x10001.
        myDoc.put("HT001", Long.valueOf(FH_NTS_SODEUK_BONGGUP));
        myDoc.put("FH_NTS_SODEUK_SAUP", Long.valueOf(FH_NTS_SODEUK_SAUP));
        myDoc.put("HT002", Long.valueOf(FH_NTS_SODEUK_SAUP));
        myDoc.put("FH_NTS_SODEUK_JONGHAP", Long.valueOf(FH_NTS_SODEUK_JONGHAP));
        myDoc.put("HT003", Long.valueOf(FH_NTS_SODEUK_JONGHAP));
        myDoc.put("FH_NTS_SAUPJA", Long.valueOf(FH_NTS_SAUPJA));
        myDoc.put("HT004", Long.valueOf(FH_NTS_SAUPJA));
        myDoc.put("FH_NTS_VAT_GWASE", Long.valueOf(FH_NTS_VAT_GWASE));
        myDoc.put("HT005", Long.valueOf(FH_NTS_VAT_GWASE));
        myDoc.put("FH_NTS_CREDITCARD_USE", Long.valueOf(FH_NTS_CREDITCARD_USE));
        myDoc.put("HT006", Long.valueOf(FH_NTS_CREDITCARD_USE));
        myDoc.put("FH_NTS_JEONGSAN", Long.valueOf(FH_NTS_JEONGSAN)); // 정당기부금 정산내역
        myDoc.put("HT007", Long.valueOf(FH_NTS_JEONGSAN));
        myDoc.put("FH_NTS_MYOUNSESUIP", Long.valueOf(FH_NTS_MYOUNSESUIP));
        myDoc.put("HT018", Long.valueOf(FH_NTS_MYOUNSESUIP));
        myDoc.put("FH_NTS_JONGHAPSINGO", Long.valueOf(FH_NTS_JONGHAPSINGO)); // 종합소득세 과세표준확정신고
        myDoc.put("HT008", Long.valueOf(FH_NTS_JONGHAPSINGO));
        myDoc.put("FH_NTS_NABSE", Long.valueOf(FH_NTS_NABSE)); // 종합소득세 납세현황(사업소득)
        // Codes do not follow declaration order: HT010 maps to FH_NTS_NABSE (offset 8) and HT009
        // to FH_NTS_PIEUP (offset 9).
        myDoc.put("HT010", Long.valueOf(FH_NTS_NABSE));
        myDoc.put("FH_NTS_PIEUP", Long.valueOf(FH_NTS_PIEUP)); // 종합소득세 피용자 명세(근로소득)
        myDoc.put("HT009", Long.valueOf(FH_NTS_PIEUP));
        myDoc.put("FH_NTS_HIUUP", Long.valueOf(FH_NTS_HIUUP));
        myDoc.put("FH_NTS_GONGJE", Long.valueOf(FH_NTS_GONGJE)); // 공제내역
        myDoc.put("HT011", Long.valueOf(FH_NTS_GONGJE));
        myDoc.put("FH_NTS_DEBITCARD_USE", Long.valueOf(FH_NTS_DEBITCARD_USE)); // 직불(선불카드) 사용금액 소득공제
        myDoc.put("HT012", Long.valueOf(FH_NTS_DEBITCARD_USE));
        myDoc.put("FH_NTS_CASHRECEIPT", Long.valueOf(FH_NTS_CASHRECEIPT)); // 현금영수증
        myDoc.put("HT013", Long.valueOf(FH_NTS_CASHRECEIPT));
        myDoc.put("FH_NTS_PENSIONSAVINGS", Long.valueOf(FH_NTS_PENSIONSAVINGS)); // 과세특례(세액공제) 연금저축 불입액
        myDoc.put("HT014", Long.valueOf(FH_NTS_PENSIONSAVINGS));
        myDoc.put("FH_NTS_NHEALTHINSURANCE", Long.valueOf(FH_NTS_NHEALTHINSURANCE)); // 과세특례(세액공제) 국민건강보험료
        myDoc.put("HT015", Long.valueOf(FH_NTS_NHEALTHINSURANCE));
        myDoc.put("FH_NTS_NATIONALPENSION", Long.valueOf(FH_NTS_NATIONALPENSION)); // 과세특례(세액공제) 국민연금보험료
        myDoc.put("HT016", Long.valueOf(FH_NTS_NATIONALPENSION));
        myDoc.put("FH_NTS_INSURANCE", Long.valueOf(FH_NTS_INSURANCE)); // 보장성보험료
        myDoc.put("HT017", Long.valueOf(FH_NTS_INSURANCE));
        myDoc.put("FH_NTS_MEDICALEXPENSE", Long.valueOf(FH_NTS_MEDICALEXPENSE)); // 의료비세액공제
        myDoc.put("HT019", Long.valueOf(FH_NTS_MEDICALEXPENSE));
        myDoc.put("FH_NTS_EDUCATIONEXPENSE", Long.valueOf(FH_NTS_EDUCATIONEXPENSE)); // 교육비세액공제
        myDoc.put("HT020", Long.valueOf(FH_NTS_EDUCATIONEXPENSE));
        myDoc.put("FH_NTS_FIN_REPORT", Long.valueOf(FH_NTS_FIN_REPORT)); // 재무제표
        myDoc.put("HT021", Long.valueOf(FH_NTS_FIN_REPORT));

        myDoc.put("FH_NTS_SODEUK_CHECK", Long.valueOf(FH_NTS_SODEUK_CHECK));
        myDoc.put("HT022", Long.valueOf(FH_NTS_SODEUK_CHECK));
        myDoc.put("FH_NTS_NABSE_INFO", Long.valueOf(FH_NTS_NABSE_INFO)); //  납세내역정보
        myDoc.put("HT023", Long.valueOf(FH_NTS_NABSE_INFO)); //  납세내역정보
        myDoc.put("FH_NTS_SAUPJA_LIST", Long.valueOf(FH_NTS_SAUPJA_LIST)); //  소유 사업장 현황 조회

        // 사업소득
        myDoc.put("FH_NTS_SASIL_CHAENAB", Long.valueOf(FH_NTS_SASIL_CHAENAB));
        myDoc.put("FH_NTS_SASIL_SODEUKGONGJE", Long.valueOf(FH_NTS_SASIL_SODEUKGONGJE));
        myDoc.put("FH_NTS_SASIL_NOSINGO", Long.valueOf(FH_NTS_SASIL_NOSINGO));
        myDoc.put("FH_NTS_SASIL_SAUPJA", Long.valueOf(FH_NTS_SASIL_SAUPJA));
        myDoc.put("FH_NTS_SASIL_SAUPJABYUNGYUNG", Long.valueOf(FH_NTS_SASIL_SAUPJABYUNGYUNG));
        myDoc.put("FH_NTS_SASIL_DAEPYO", Long.valueOf(FH_NTS_SASIL_DAEPYO));
        myDoc.put("FH_NTS_SASIL_SAUPJAGONDONG", Long.valueOf(FH_NTS_SASIL_SAUPJAGONDONG));
        myDoc.put("FH_NTS_SASIL_SAUPJAMALSO", Long.valueOf(FH_NTS_SASIL_SAUPJAMALSO));
        myDoc.put("FH_NTS_SASIL_JEONYONGGEYJOA", Long.valueOf(FH_NTS_SASIL_JEONYONGGEYJOA));
        myDoc.put("FH_NTS_SASIL_PEYUP", Long.valueOf(FH_NTS_SASIL_PEYUP));

        // The key "FH_NPS_PENSION" differs from the constant name FH_NPS_PENSION_SUPPLY, so
        // passing the full constant name returns -1.
        myDoc.put("FH_NPS_PENSION", Long.valueOf(FH_NPS_PENSION_SUPPLY));
        myDoc.put("NP001", Long.valueOf(FH_NPS_PENSION_SUPPLY));
        myDoc.put("FH_NPS_NPS_JOIN", Long.valueOf(FH_NPS_NPS_JOIN));
        myDoc.put("NP002", Long.valueOf(FH_NPS_NPS_JOIN));
        myDoc.put("FH_NPS_MEMBER_PAY", Long.valueOf(FH_NPS_MEMBER_PAY));
        myDoc.put("NP003", Long.valueOf(FH_NPS_MEMBER_PAY));
        myDoc.put("FH_NPS_GONGJE_NABBU", Long.valueOf(FH_NPS_GONGJE_NABBU));
        myDoc.put("NP004", Long.valueOf(FH_NPS_GONGJE_NABBU));
        myDoc.put("FH_NHIS_JAGEOK", Long.valueOf(FH_NHIS_JAGEOK));
        myDoc.put("NH001", Long.valueOf(FH_NHIS_JAGEOK));
        myDoc.put("FH_NHIS_NABBU", Long.valueOf(FH_NHIS_NABBU));
        myDoc.put("NH002", Long.valueOf(FH_NHIS_NABBU));
        myDoc.put("FH_NHIS_JAGEOK_CHECK", Long.valueOf(FH_NHIS_JAGEOK_CHECK));
        myDoc.put("NH006", Long.valueOf(FH_NHIS_JAGEOK_CHECK));
        myDoc.put("FH_NHIS_WANNAB", Long.valueOf(FH_NHIS_WANNAB));
        myDoc.put("NH003", Long.valueOf(FH_NHIS_WANNAB));
        myDoc.put("FH_NHIS_HEALTHCHECK", Long.valueOf(FH_NHIS_HEALTHCHECK));
        myDoc.put("NH004", Long.valueOf(FH_NHIS_HEALTHCHECK));
        myDoc.put("FH_NHIS_JINRYOHISTORY", Long.valueOf(FH_NHIS_JINRYOHISTORY));
        myDoc.put("NH005", Long.valueOf(FH_NHIS_JINRYOHISTORY));
        myDoc.put("FH_NHIS_NPS_NABBU", Long.valueOf(FH_NHIS_NPS_NABBU)); // 건강보험 -> 국민연금 납부내역
        myDoc.put("NH007", Long.valueOf(FH_NHIS_NPS_NABBU));

        myDoc.put("FH_4INSU_GAIB", Long.valueOf(FH_4INSU_GAIB));
        myDoc.put("4I001", Long.valueOf(FH_4INSU_GAIB));
        myDoc.put("FH_4INSU_WANNAB", Long.valueOf(FH_4INSU_WANNAB));
        myDoc.put("FH_ECAR_DEUNGLOGWONBU", Long.valueOf(FH_ECAR_DEUNGLOGWONBU));
        myDoc.put("EC001", Long.valueOf(FH_ECAR_DEUNGLOGWONBU));

        // 정부24
        myDoc.put("FH_GOV24_LOGIN", Long.valueOf(FH_GOV24_LOGIN));
        myDoc.put("GV000", Long.valueOf(FH_GOV24_LOGIN));
        myDoc.put("FH_GOV24_JUMIND", Long.valueOf(FH_GOV24_JUMIND));
        myDoc.put("GV001", Long.valueOf(FH_GOV24_JUMIND));
        myDoc.put("FH_GOV24_JANGAE", Long.valueOf(FH_GOV24_JANGAE));
        myDoc.put("FH_GOV24_JUMINC", Long.valueOf(FH_GOV24_JUMINC));
        myDoc.put("GV002", Long.valueOf(FH_GOV24_JUMINC));
        myDoc.put("FH_GOV24_GICHOS", Long.valueOf(FH_GOV24_GICHOS));
        myDoc.put("FH_GOV24_HANBUMO", Long.valueOf(FH_GOV24_HANBUMO));
        myDoc.put("FH_GOV24_JIBANGSENAB", Long.valueOf(FH_GOV24_JIBANGSENAB));
        myDoc.put("GV003", Long.valueOf(FH_GOV24_JIBANGSENAB));
        myDoc.put("FH_GOV24_INNOUT", Long.valueOf(FH_GOV24_INNOUT));
        myDoc.put("GV006", Long.valueOf(FH_GOV24_INNOUT));
        myDoc.put("FH_GOV24_ALIENREG", Long.valueOf(FH_GOV24_ALIENREG));
        myDoc.put("GV004", Long.valueOf(FH_GOV24_ALIENREG));
        myDoc.put("FH_GOV24_LIVINGIN", Long.valueOf(FH_GOV24_LIVINGIN));
        myDoc.put("GV005", Long.valueOf(FH_GOV24_LIVINGIN));
        // 기타
        myDoc.put("FH_SCJ_DEUNGBON", Long.valueOf(FH_SCJ_DEUNGBON));
        myDoc.put("ES005", Long.valueOf(FH_SCJ_DEUNGBON));
        myDoc.put("FH_SCJ_CHOBON", Long.valueOf(FH_SCJ_CHOBON));
        myDoc.put("ES006", Long.valueOf(FH_SCJ_CHOBON));

        // HashMap.get(null) returns null, so a null docname takes the -1 path instead of throwing.
        Long value = myDoc.get(docname);
        if (value != null) {
            result = value.longValue();
        }

        return result;
    }

    /**
     * Maps an exact certificate-policy OID string to a label of the form "issuer|usage", so
     * callers can split the label on '|'. Any other OID, including null, returns null. The map is
     * rebuilt on every call and reads no instance state.
     */
    public String ParseCertPolicy(String oid) {

        String oidValue = null;

        HashMap<String, String> policyDoc = new HashMap<String, String>();

        policyDoc.put("1.2.410.200004.5.2.1.1", "한국정보인증\u321c|법인 범용");
        policyDoc.put("1.2.410.200004.5.2.1.2", "한국정보인증\u321c|개인 범용");
        policyDoc.put("1.2.410.200004.5.1.1.7", "한국증권전산\u321c|법인 범용");
        policyDoc.put("1.2.410.200004.5.1.1.5", "한국증권전산\u321c|개인 범용");
        policyDoc.put("1.2.410.200005.1.1.5", "금융결제원|법인 범용");
        policyDoc.put("1.2.410.200005.1.1.1", "금융결제원|개인 범용");
        policyDoc.put("1.2.410.200004.5.4.1.2", "한국전자인증|법인 범용");
        policyDoc.put("1.2.410.200004.5.4.1.1", "한국전자인증|개인 범용");
        policyDoc.put("1.2.410.200012.1.1.3", "\u321c한국무역정보통신|법인 범용");
        policyDoc.put("1.2.410.200012.1.1.1", "\u321c한국무역정보통신|개인 범용");
        policyDoc.put("1.2.410.200004.5.2.1.7.1", "한국정보인증\u321c|은행거래용/보험용");
        policyDoc.put("1.2.410.200004.5.2.1.7.2", "한국정보인증\u321c|증권거래용/보험용");
        policyDoc.put("1.2.410.200004.5.2.1.7.3", "한국정보인증\u321c|신용카드용");
        policyDoc.put("1.2.410.200004.5.1.1.9", "한국증권전산\u321c|용도제한용");
        policyDoc.put("1.2.410.200005.1.1.4", "금융결제원|은행/보험용");
        policyDoc.put("1.2.410.200005.1.1.6.2", "금융결제원|신용카드용");
        policyDoc.put("1.2.410.200004.5.4.1.101", "한국전자인증|인터넷뱅킹용");
        policyDoc.put("1.2.410.200004.5.4.1.102", "한국전자인증|증권거래용");
        policyDoc.put("1.2.410.200004.5.4.1.103", "한국전자인증|인터넷보험용");
        policyDoc.put("1.2.410.200004.5.4.1.104", "한국전자인증|신용카드용");
        policyDoc.put("1.2.410.200004.5.4.1.105", "한국전자인증|전자민원용");
        policyDoc.put("1.2.410.200004.5.4.1.106", "한국전자인증|인터넷뱅킹용/전자민원용");
        policyDoc.put("1.2.410.200004.5.4.1.107", "한국전자인증|증권거래용/전자민원용");
        policyDoc.put("1.2.410.200004.5.4.1.108", "한국전자인증|인터넷보험용/전자민원용");
        policyDoc.put("1.2.410.200004.5.4.1.109", "한국전자인증|신용카드용/전자민원용");
        policyDoc.put("1.2.410.200012.11.31", "\u321c한국무역정보통신|은행거래용(서명용)");
        policyDoc.put("1.2.410.200012.11.32", "\u321c한국무역정보통신|은행거래용(암호용)");
        policyDoc.put("1.2.410.200012.11.35", "\u321c한국무역정보통신|증권거래용(서명용)");
        policyDoc.put("1.2.410.200012.11.36", "\u321c한국무역정보통신|증권거래용(암호용)");
        policyDoc.put("1.2.410.200012.11.39", "\u321c한국무역정보통신|보험거래용(서명용)");
        policyDoc.put("1.2.410.200012.11.40", "\u321c한국무역정보통신|보험거래용(암호용)");
        policyDoc.put("1.2.410.200012.11.43", "\u321c한국무역정보통신|신용카드용(서명용)");
        policyDoc.put("1.2.410.200012.11.44", "\u321c한국무역정보통신|신용카드용(암호용)");

        oidValue = policyDoc.get(oid);

        return oidValue;
    }

    private int SetDeviceInfo(String brand, String model, String release) {
        String release_val = release;
        // 버전 문자열에 점이 두 개 이상 되도록 ".0"을 덧붙인다
        String sub_release = release_val.replace(".", "");
        int sub_length = release_val.length();
        // The number of dots equals the length lost by removing them: "8.1" has length 3 and "81"
        // has length 2, so there is one dot.
        int number_of_dot = sub_length - sub_release.length();


        for (int i = number_of_dot; i < 2; i++) {
            release_val += ".0";
        }

        // Dots become underscores after padding, so "8.1.0" is sent as "Android_8_1_0".
        String OS_Ver = "Android_" + release_val.replace(".", "_");
        return SetDeviceInfoNative(brand, model, OS_Ver);
    }

    // UTF-8 바이트열로 올바른지 검사한다
    private static boolean validate(byte[] ba) {
        // Checks structure only. Every byte with the top bit set must start a sequence whose lead
        // bits give its length, followed by that many minus one bytes of the form 10xxxxxx. An
        // empty array or pure ASCII returns true.
        for (int i = 0; i < ba.length; i++) {
            // Java bytes are signed, but the masks drop the sign-extended bits: byte 0xEA is -22,
            // widened to 0xFFFFFFEA, and 0xFFFFFFEA & 0xE0 = 0xE0.
            if ((ba[i] & 0x80) != 0) {
                int numBytes = 0;

                // Lead patterns 110, 1110, 11110, 111110 and 1111110 give lengths 2 to 6. A byte
                // of the form 10xxxxxx in this position, such as 0xB0 after ASCII, is not a lead,
                // so validate returns false and the data is decoded as EUC-KR.
                if ((ba[i] & 0xE0) == 0xC0) {
                    numBytes = 2;
                } else if ((ba[i] & 0xF0) == 0xE0) {
                    numBytes = 3;
                } else if ((ba[i] & 0xF8) == 0xF0) {
                    numBytes = 4;
                } else if ((ba[i] & 0xFC) == 0xF8) {
                    numBytes = 5;
                } else if ((ba[i] & 0xFE) == 0xFC) {
                    numBytes = 6;
                } else {
                    return false;
                }

                // The pre-decrement runs the body numBytes - 1 times. For 0xEA 0xB0 0x80, it
                // checks 0xB0 and 0x80, both with top bits 10, and passes.
                while (--numBytes > 0) {
                    ++i;

                    // A sequence cut off at the end of the array fails here instead of indexing
                    // past the end.
                    if (i >= ba.length) {
                        return false;
                    }

                    if ((ba[i] & 0xC0) != 0x80) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public native int PayinfoLogin(String i, int mvno, long session);

    public native int PayinfoAuth(String i, int mvno, long session);

    /**
     * The private native target of the four public PayinfoCaptcha overloads. Depending on the
     * overload used, either certPath is null or cert and key are.
     */
    private native byte[] PayinfoCaptcha(byte[] certPath, byte[] cert, byte[] key, byte[] password, String rrn1, String rrn2);

    /**
     * Receives the already formatted "Android_x_y_z" string built by SetDeviceInfo.
     */
    private native int SetDeviceInfoNative(String brand, String model, String os_ver);

    public native void OmniDocReset();

    public native void OmniConn_Term_Native();

    public native int OmniConn_Set_Alg_Native(String alg);

    private native int SetScriptDir(String dir);

    public native byte[] OmniConn_init_wkey_Native(byte[] publickey, byte[] user_data);

    public native String NTSCertCheck(long session, String birth, String gender, String foriegn, String name, String accessKey, String mobileAuthCode, String mobileAuthNum);

    public native byte[] CrimeCertLoginNative(byte[] signCertLoad, byte[] signPriKeyLoad, String signPwEnc, String name, String fgnNation, int retry, long struct_id);

    public native int KNIASetCarInfo(int session, String name);

    public native String KNIAQueryCarInfo(int session);

    public native Err KNIAPhoneAuth(String authCode);

    public native Err KNIAPhoneAuthRequest(String carnum, byte[] name, String carrier, String fgn, String mobile, String phoneauthnum);

    /**
     * String and byte[] password overloads. The String forms serve CertIssue(String ...) and
     * CertIssueData with a String login; the byte[] forms serve the other overloads.
     */
    private native int[] CertIssueDataNative(byte[] cert_data, byte[] key_data, String password, byte[] name, String rrn1, String rrn2, int count, long handle);

    private native int[] CertIssueDataNative(byte[] cert_data, byte[] key_data, byte[] password, byte[] name, String rrn1, String rrn2, int count, long handle);

    private native int[] CertIssueRetryDataNative(byte[] cert_data, byte[] key_data, String password, byte[] name, String rrn1, String rrn2, int count, long handle);

    private native int[] CertIssueRetryDataNative(byte[] cert_data, byte[] key_data, byte[] password, byte[] name, String rrn1, String rrn2, int count, long handle);

    public native int NTSKFTCLogin(byte[] rrn);

    public native int NTSKFTCNonMemberLogin(byte[] rrn);

    public native String NTSKFTCGetSID();

    public native int NTSSetKFTCInfo(byte[] rrn, byte[] retry, byte[] auth);

    public native String NTSKFTCGetNonMemberSID();

    public native int NTSIDPWLogin(String id, byte[] pw);

    public native String NTSBizNumCheck(String no);

    public native CertAndKey KeysharpCertrelayResponse(String data);

    public native String KeysharpCertrelayRequest(String hash_key);

    public native String GetLibraryVersion();

    public native int GetIssueMethod(long session, int line, long struct_id);

    public native void CONTIReset();

    private native byte[][] CONTIPhoneCaptcha(long session, int line, byte[] id, String svc_cd, String ecl, String carrier);

    private native int CONTIPhoneAuth(long session, int line, byte[] id, String svc_cd, String ecl, String carrier, String phone_num, String authCode, String sms_code);

    public native AuthSession EXTOLLNopayPhoneAuthInputInfo(String name, String rrn1, String rrn2, String carrier, int route_path, long prog);

    public native Captcha EXTOLLNopayPhoneAuthGetCaptcha(long session);

    public native Err EXTOLLNopayPhoneAuthGetSMSCode(long session, String authSessionCode);

    public native Err EXTOLLNopayPhoneAuthSessionExport(long session);

    public native Err EXTOLLNopayPhoneAuthInputSMSCode(long session, String authSessionCode);

    public native int CallLogInit();

    public native int CallLogTerm();

    public native void LogOn();

    public native String GetCallLog(int i);

    /**
     * message_length from NPKISign arrives in the parameter declared as bin_cert.
     */
    private native String NPKISignNative(byte[] cert_path, byte[] cert_data, byte[] key_data, byte[] password, byte[] message, int bin_cert, String msg_charset, String msg_prefix);

    public native int GetProgress();

    public native Err Credit4uRegCheckPassword(long session, String pw);

    public native void Credit4uReset();

    public native Err Credit4uGetName(long session);

    public native Err Credit4uLogin(long session);

    public native String[] ParseAddress(String address);

    public native int CertSignData(byte[] cert, byte[] key, String password, int line, long session);

    public native int CertSignData(byte[] cert, byte[] key, byte[] password, int line, long session);

    private native String[] GetAddressDataNative(byte[] cert, byte[] key, String password, byte[] name, String rrn1, String rrn2);

    private native String[] GetAddressDataNative(byte[] cert, byte[] key, byte[] password, byte[] name, String rrn1, String rrn2);

    private native String GetSaupjangListDataNative(byte[] cert, byte[] key, String password, byte[] name, String rrn1, String rrn2);

    private native String GetSaupjangListDataNative(byte[] cert, byte[] key, byte[] password, byte[] name, String rrn1, String rrn2);

    private native String GetSaupjangListExDataNative(byte[] cert, byte[] key, String password, byte[] name, String rrn1, String rrn2);

    private native String GetSaupjangListExDataNative(byte[] cert, byte[] key, byte[] password, byte[] name, String rrn1, String rrn2);

    public native byte[] SCOURTLoadCaptcha();

    public native byte[] SCOURTReloadCaptcha();

    public native Err Credit4uRegVerifyCardAuth(long session, String cardno, String expire_date, String registration_num, String card_pw, String captcha);

    public native Captcha Credit4uRegVerifyCardCaptcha(long session);

    public native Captcha Credit4uRegVerifyPhoneCaptcha(long session, String phoneno);

    public native Err Credit4uRegVerifyPhoneSmsRequest(long session, String phoneno, String carrier, String captcha);

    public native Err Credit4uRegVerifyPhoneAuth(long session, String sms_code);

    public native Err Credit4uRegVerifyCertAuth(long session, byte[] cert, byte[] key, byte[] pw);

    public native Err Credit4uRegOut(String session, byte[] ssn);

    public native Err Credit4uRegCheckId(long session, String id);

    public native Err Credit4uRegCheckBirth(long session, String id);

    public native Err Credit4uRegCheckGender(long session, String gender);

    public native Err Credit4uRegCheckNeedVerify(long session);

    public native Err Credit4uRegCheckMail(long session, String mail_id, String mail_domain);

    public native Err Credit4uRegSendMailAuthCode(long session, String mail_id, String mail_domain);

    public native Err Credit4uRegCheckMailAuthCode(long session, String auth_code);

    public native Err Credit4uRegSet(long session, String sn, String wm);

    public native Err Credit4uRegGet(long session, String kft_id);

    public native Err Credit4uRegLoginSessionInfoParse(long session);

    public native Err Credit4uChangePassword(long session, String new_password);

    public native Err Credit4uRegSubmit(long session);

    public native Err Credit4uFindSendMail(long session);

    public native Captcha Credit4uFindIdCaptcha(long session, byte[] id, String addr1, String addr2, String mobile_1, String captcha, String mail);

    public native Captcha Credit4uFindPWCaptcha(long session, String captcha, byte[] cell, String tel, String phone, String addr, String serialNumber);

    public native byte[] CrimeCaptchaReloadNative();

    public native Err CFAPhoneAuthRequest(long session, String id, String svc_cd, String nation, String phoneno, String genderOrPh);

    public native Captcha CFAPhoneCaptcha(long session, String smsNo);

    public native Err CFAVerifyPhoneAuth(long session, String smsNo);

    public native Err CONTKPhoneAuthRequest(long session, byte[] name, String rrn1, String rrn2, String carrier, String phoneno);

    public native Captcha CONTKPhoneCaptcha(long session, int upstream_line);

    public native Err CONTKVerifyPhoneAuth(long session, String smsText);

    public native Err EcleanPhoneAuthRequest(long session, byte[] svc_code, String genderOrNation, String gender, String captcha, String name);

    public native Captcha EcleanPhoneCaptcha(long session, int upstream_line);

    public native Err EcleanVerifyPhoneAuth(long session, String smsText);

    public native String IROSIssue(String nocache_val);

    private native byte[] Xml2JsonGeneralNative(String xml);

    /**
     * Xml2JsonQuareNex passes fh_doc and prop into these struct_handle and struct_size slots.
     */
    private native byte[] Xml2JsonQuareNexNative(long struct_handle, int struct_size, String birth, String gender, String dokchigam);

    private native byte[] CertRequestStructGetJsonNative(long struct_handle, int struct_size, long fh_doc);

    private native byte[] Xml2JsonQuareNex_s9100106Native(String kind_01, String kind_02, String birth, String gender, String dokchigam);

    private native byte[] Xml2JsonQuareNex_s9110110Native(String kind_05_ntsFinReport, String birth, String gender, String dokchigam);

    private native byte[] Xml2JsonQuareNex_s9079002Native(String kind_04_kftcBasicXml, String birth, String gender, String dokchigam);

    private native byte[] Xml2JsonQuareNex_s9030022Native(String kind_08_ntsJiibanSenab, String kind_09_jumincLiving, String kind_10_kfccImmigration, String birth, String gender, String dokchigam);

    private native byte[] Xml2JsonQuareNex_s9230010Native(String kind_01_ntsSodeukGwan, String kind_02_ntsSodeukJee, String kind_06_ntsSDocCheckInfoXml, String kind_03_npsSupply, String kind_05_ntsFinReport, String kind_07_ntsNation, String birth, String gender, String dokchigam);

    private native byte[] Xml2JsonQuareNex_s9170025Native(String kind_08_ntsSodeukGwan, String kind_09_ntsSodeukJee, String kind_02_ntsSodeukJonghap, String kind_03_nps, String kind_07_ntsNation, String birth, String gender, String dokchigam);

    /**
     * Private; it is reached only through CertRequestStructGetCert, which decodes its bytes into a
     * String.
     */
    private native byte[] CertRequestStructGetCertNative(long struct_handle, int struct_size, long fh_doc);

    private native byte[] CertRequestStructGetJsonForQuareNexNative(long struct_handle, int struct_size, long fh_doc);

    public native String CertRequestStructGetAddr(long struct_handle, int struct_size);

    public native void CertIssueStop();

    /**
     * Returns a long handle. The other CertRequestStruct* methods take that handle together with a
     * struct_size.
     */
    public native long CertRequestStructInit(int struct_size);

    public native long CertRequestStructGetErr(long struct_handle, int struct_size, long doc_id);

    public native String CertRequestStructGetErrMsg(long struct_handle, int struct_size, long doc_id);

    public native String CertRequestStructGetQS(long struct_handle, int struct_size, long doc_id);

    public native Err CertRequestStructGetErrs(long struct_handle, int struct_size, long doc_id);

    public native int CertRequestStructTerm(long struct_handle, int struct_size);

    public native long CFAInit();

    public native void CFAFree(long session);

    public native long CONTKInit();

    public native long EcleanInit();

    public native long Credit4uRegInit();

    public native void Credit4uRegFree(long session);

    /**
     * doc_name is a long document ID, followed by eleven Strings. Because all the trailing values
     * share one type, their order is checked only by position.
     */
    public native int CertRequestStructSet(long struct_handle, int struct_size, long doc_name, String kind_name, String value, String kind_vid, String vid, String kind_cred, String cred, String boonsil_info, String bonin_info, String reserv_post, String reserv_pre, String reserv_flag);

    public native byte[] GetPrivateKeyComponentNative(byte[] key, String pw);

    public native byte[] GetCallbackSign(byte[] challenge);

    public native String EncryptParams(byte[] txt);

    public native byte[] NFilterAESKeyNative(byte[] array, int byte_len, byte[] key);

    public native Err NHISAuthCaptcha(String captcha, long session);

    public native Captcha NHISLoadCaptcha();

    public native String OmniConn_Encrypt_Native(String txt);

    public native byte[] OmniConn_Decrypt_Native(String ek);

    /**
     * A non-static inner class, so each instance is tied to an enclosing OmniDoc. Its constructors
     * take that instance as a hidden first argument, which native code creating one must supply.
     */
    public class AuthSession {
        public long code;
        public int line;
        public long session;

        /**
         * Zeros code, line and session.
         */
        public AuthSession() {
            code = 0;
            line = 0;
            session = 0;
        }

        public AuthSession(long c, int l, long s) {
            code = c;
            line = l;
            session = s;
        }
    }

    /**
     * Inner class returned by KeysharpCertrelayResponse. It pairs certificate and key bytes, which
     * are null when built with no arguments.
     */
    public class CertAndKey {
        public byte[] cert;
        public byte[] key;

        public CertAndKey() {
            cert = null;
            key = null;
        }

        public CertAndKey(byte[] c, byte[] k) {
            cert = c;
            key = k;
        }
    }

    /**
     * Returned by many native calls here. The no-argument form sets msg to "" rather than null,
     * while the three-argument form stores whatever message it is given.
     */
    public class Err {
        public long code;
        public int line;
        public String msg;

        public Err() {
            code = 0;
            line = 0;
            msg = "";
        }

        public Err(long c, int l, String m) {
            code = c;
            line = l;
            msg = m;
        }
    }

    /**
     * Carries a code and line along with image bytes. captcha_img is null by default, so check it
     * before use.
     */
    public class Captcha {
        public long code;
        public int line;
        public byte[] captcha_img;

        public Captcha() {
            code = 0;
            line = 0;
            captcha_img = null;
        }

        public Captcha(long c, int l, byte[] i) {
            code = c;
            line = l;
            captcha_img = i;
        }
    }
}
