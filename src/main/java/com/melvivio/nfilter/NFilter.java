/*
 * Configures and launches a secure on-screen keypad for an Android activity. Callers set options
 * through the setters, which store them in instance fields or, for the second description line and
 * the ID-card flag, in static fields shared by every instance until initalize() resets them. A
 * launch either copies the stored options into intent extras and starts NFilterChar, NFilterNum or
 * NFilterSerialNum for a result, or fills an NFilterViewTO and builds an NFilterView or
 * NFilterDynamicView inside the current activity. WebView URLs are split into key/value pairs that
 * choose the keypad, and getLocalEncdata encrypts data directly through NFilterIP. All extra
 * names, URL keys and resource names come from decodeString at run time.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivio.nfilter.command.view.NFilterDynamicView;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterView;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.RecycleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NFilter { 
	public static final int ALPHA_ALL = 0;
	public static final int ALPHA_LOWER = 1;
	public static final int ALPHA_UPPER = 2;
	public static final int CANCELED = 110;
	public static final long CLOSEFOCUS = 203009789166367937L;
	public static final String COWORKER_CODE = "COWORKER_CODE_PLACEHOLDER";
	public static final String CUSTOMLOGO = "customlogo";
	public static final String CUSTOMLOGOLAYOUT = "customlogoLayout";
	public static final String DESC = "desc";
	public static final String DESCCOLOR = "descColor";
	public static final String DESCSECOND = "descSecond";
	public static final long DONEFOCUS = -5743565934200411539L;
	public static final String DROIDX = "DroidX";
	public static final String DUMMYDATA = "dummydata";
	public static final String ENCDATA = "encdata";
	public static final long FUNCTIONBAR_A = 2986451623921606016L;
	public static final long FUNCTIONBAR_TOGGLE = 4634733121445232331L;
	public static final String HONEYCOMBFULLSCREEN = "honeycombFullscreen";
	public static final String IS_MASKING = "masking";
	public static final String KEYMODE = "keymode";
	/**
	 * KEYPADCHAR, KEYPADNUM and KEYPADSERIALNUM are the only keypadMode values the launch and
	 * view-building paths act on; they are compared with ==, so any other long falls through every
	 * branch and selects no keypad.
	 */
	public static final long KEYPADCHAR = 6868156910171058480L;
	public static final long KEYPADNUM = -2516352365369848050L;
	public static final long KEYPADSERIALNUM = -2515736638855147762L;
	public static final String LEN = "len";
	/**
	 * Values for setMasking. The stored int is sent to the keypad activity as a decimal string,
	 * and startKeypadActivity only overwrites it when its masking argument is 0 or more, so the
	 * overloads pass -1 to keep the current value.
	 */
	public static final int MASKING_ALL = 2;
	public static final int MASKING_DEFAULT = 1;
	public static final int MASKING_ID = 4;
	public static final int MASKING_NON = 0;
	public static final int MASKING_ONE_FIELD_ID = 5;
	public static final String NAME = "name";
	public static final long NEXTFOCUS = 660169175562888022L;
	public static final int PAD_OPTION_1 = 1;
	public static final int PAD_OPTION_2 = 2;
	public static final int PAD_OPTION_ALL = 3;
	public static final String PLAINTXT = "plaintxt";
	public static final String PLAINTXTLENGTH = "plaintxtlength";
	public static final long PREFOCUS = 7265331176354107495L;
	public static final int PUBLIC_KEY_IS_INVALID = 990;
	public static final String SKIN_BIGFONT = "bigfont";
	public static final String XMLURL = "xmlurl";

	/**
	 * Table read only by decodeString: from index i2 + 5 of a call onward, each entry together
	 * with 1134 is subtracted from the previous character code to give the next one. Several
	 * entries (indexes 0, 2, 3, 7, 8, 16, 40, 61, 78, 136, 174, 444 and 698) are also read
	 * directly as numbers for decodeString arguments, so editing, inserting or removing any entry
	 * shifts both the rebuilt text and those arguments.
	 */
	private static final short[] encodedStrings = {85, -87, 64, 43, -1123, -1133, -1143, -1131, -1128, -1132, -1145, -1134, -1089,
			-1133, -1119, -1118, -1152, -1141, -1127, -1132, -1151, -1129, -1137, -1098, -1153, -1146, -1126, -1123,
			-1135, -1131, -1148, -1096, -1173, -1126, -1123, -1137, -1147, -1129, -1208, -1134, -1046, 9594, -1166,
			-11830, -1211, -1126, -1149, -1122, -1141, -1123, -1066, -1218, -1127, -1137, -1097, -1160, -1154, -1093,
			-1151, -1137, -1066, -1164, -1134, -1104, -1126, -1137, -1137, -1142, -1119, -1147, -1115, -1149, -1141,
			-1126, -1120, -1146, -1128, -1154, -1108, -1157, -1121, -1130, -1152, -1131, -1128, -1058, -1164, -1134,
			-1134, -1134, -1126, -1127, -1149, -1141, -1126, -1120, -1154, -1120, -1147, -1125, -1126, -1145, -1121,
			-1157, -1121, -1130, -1152, -1120, -1147, -1138, -1117, -1147, -1100, -1171, -1115, -1144, -1131, -1128,
			-1142, -1102, -1160, -1154, -1152, -1132, -1135, -1129, -1132, -1132, -1128, -1154, -1125, -1119, -1137,
			-1137, -1145, -1117, -1155, -1121, -1145, -1139, -1130, -1123, -1142, -1139, -1092, -1163, -1153, -1115,
			-1127, -1143, -1123, -1145, -1126, -1127, -1094, -1129, -1122, -1151, -1123, -1136, -1139, -1096, -1163,
			-1138, -1132, -1135, -1146, -1132, -1125, -1128, -1142, -1102, -1160, -1154, -1074, -1136, -1129, -1134,
			-1133, -1137, -1136, -1133, -1102, -1150, -1149, -1121, -1134, -1143, -1100, -1155, -1151, -1123, -1132,
			-1116, -1150, -1149, -1121, -1134, -1143, -1139, -1147, -1131, -1130, -1149, -1054, -1199, -1145, -1134,
			-1137, -1122, -1132, -1153, -1119, -1133, -1066, -1217, -1124, -1151, -1113, -1126, -1073, -1135, -1103,
			-1151, -1137, -1134, -1139, -1139, -1127, -1120, -1147, -1125, -1126, -1145, -1104, -1173, -1126, -1135,
			-1148, -1118, -1118, -1152, -1132, -1146, -1133, -1124, -1130, -1123, -1142, -1139, -1140, -1138, -1130,
			-1126, -1127, -1143, -1127, -1147, -1122, -1121, -1146, -1126, -1094, -1094, -1169, -1137, -1142, -1119,
			-1147, -1052, -1220, -1117, -1147, -1066, -1120, -1143, -1122, -1152, -1132, -1116, -1135, -1144, -1127,
			-1171, -1115, -1144, -1131, -1128, -1067, -1177, -1160, -1154, -1045, -1207, -1144, -1051, -1171, -1174,
			-1137, -1138, -1139, -1045, -1188, -1145, -1145, -1143, -1118, -1079, -1139, -1140, -1119, -1143, -1140,
			-1050, -1212, -1141, -1125, -1134, -1058, -1164, -1134, -1104, 20402, -6447, -5201, 3906, 938, -20402,
			-1210, -1123, -1158, -1124, -1140, -1133, -1050, 20373, -9477, 3786, -19218, 12148, -496, -15054, 16631,
			-7963, -12084, -1120, -1199, -1136, -1151, -1123, -1147, -1121, -1145, -1139, -1045, -1213, -1137, -1052,
			-1220, -1121, -1130, -1152, -1047, 16265, -2850, -2313, -1718, -15054, 9565, 2671, -15638, 9838, 2626,
			-15880, -1154, -1131, -1065, -1199, -1151, -1123, -1148, -1126, -1126, -1143, -1140, -1050, -1207, -1144,
			-1051, -1151, -1117, -1200, -1137, -1149, -1137, -1116, -1134, -1143, -1056, -1151, -1133, -1134, -1123,
			-1135, -1131, -1148, -1086, -1177, -1140, -1115, -1144, -1127, -1117, -1147, -1149, -1120, -1131, -1137,
			-1098, -1175, -1121, -1135, -1144, -1127, -1133, -1126, -1127, -1149, -1141, -1126, -1120, -1157, -1121,
			-1130, -1152, -1130, -1123, -1142, -1139, -1140, -1138, -1130, -1130, -1093, -1185, -1133, -1134, -1129,
			-1133, -1104, -1151, -1151, -1117, -1146, -1133, -1110, -1153, -1130, -1152, -1080, -1168, -1151, -1123,
			-1147, -1121, -1145, -1139, -1091, -1126, -1169, -1137, -1142, -1119, -1147, -1081, -1134, -1134, -1134,
			-1134, -1134, -1134, -1134, -1134, -1134, -1152, -1132, -1135, -1129, -1132, -1112, -1152, -1129, -1150,
			-1122, -1137, -1122, -1132, -1145, -1127, -1102, -1175, -1121, -1135, -1144, -1127, -1141, -1133, -1125,
			-1154, -1112, -1146, -1132, -1123, -1106, -1181, -1125, -1134, -1141, -1118, -1149, -1121, -1134, -1143,
			-1126, -1169, -1137, -1142, -1119, -1147, -1052, -1180, -1126, -1169, -1137, -1142, -1119, -1147, -1152,
			-1132, -1135, -1129, -1132, -1133, -1137, -1126, -1142, -1152, -1132, -1135, -1129, -1132, -1093, -1171,
			-1144, -1131, -1130, -1123, -1158, -1126, -1169, -1137, -1142, -1119, -1147, -1052, -1213, -1133, -1089,
			-1168, -1151, -1123, -1147, -1121, -1145, -1139, -1091, -1126, -1169, -1137, -1142, -1119, -1147, -1052,
			-1127, -1135, -1148, -1088, -1169, -1130, -1141, -1126, -1141, -1126, -1105, -1151, -1137, -1100, -1165,
			-1136, -1142, -1130, -1145, -1131, -1140, -1127, -1124, -1135, -1148, -1118, -1067, -1164, -1134, -1134,
			-1134, -1122, -1157, -1089, -1160, -1154, -1093, -1151, -1137, -1106, -1163, -1138, -1132, -1135, -1146,
			-1122, -1152, -1126, -1132, -1139, -1127, -1130, -1133, -1132, -1140, -1180, -1089, -1178, -1088, -1133,
			-1178, -1135, -1090, -1178, -1088, -1129, -1139, -1132, -1133, -1183, -1088, -1137, -1128, -1184, -1082,
			-1143, -1132, -1177, -1086, -1135, -1181, -1091, -1141, -1132, -1133, -1143, -1133, -1140, -1128, -1139,
			-1129, -1137, -1137, -1136, -1151, -1123, -1147, -1121, -1145, -1139, -1045, -1164, -1134, -1134, -1134,
			-1134, -1134, -1134, -1134, -1134, -1134, -1134, -1104, -1144, -1125, -1095, -1138, -1130, -1141, -1126,
			-1100, -1160, -1154, -1093, -1151, -1137, -1100, -1185, -1133, -1134, -1129, -1133, -1096, -1163, -1138,
			-1132, -1135, -1146, -1139, -1127, -1151, -1135, -1148, -1118, -1096, -1135, -1148, -1118, -1102, -1178,
			-1131, -1137, -1137, -1119, -1209, -1128, -1154, -1125, -1119, -1137, -1066, -1164, -1134, -1104, -1147,
			-1124, -1148, -1131, -1128, -1129, -1080, -1193, -1139, -1140, -1119, -1143, -1140, -1064, -1185, -1136,
			-1151, -1123, -1140, -1133, -1070, -1160, -1131, -1130, -1137, -1149, -1120, -1149, -1145, -1119, -1130,
			-1143, -1120, -1141, -1126, -1152, -1132, -1135, -1129, -1132, -1097, -1163, -1138, -1132, -1135, -1146,
			-1119, -1137, -1113, -1167, -1138, -1123, -1140, -1133, -1152, -1132, -1135, -1129, -1132, -1133, -1137,
			-1126, -1142, -1099, -1155, -1158, -1124, -1140, -1133, -1135, -1148, -1118, -1118, -1152, -1132, -1146,
			-1133, -1124, -1101, -1178, -1131, -1137, -1137, -1152, -1118, -1140, -1134, -1130, -1094, -1164, -1147,
			-1123, -1136, -1141, -1093, -1171, -1127, -1147, -1127, -1132, -1152, -1132, -1135, -1129, -1132, -1132,
			-1128, -1154, -1125, -1119, -1137, -1153, -1120, -1129, -1150, -1122, -1126, -1137, -1137, -1142, -1119,
			-1147, -1115, -1149, -1141, -1126, -1120, -1154, -1120, -1147, -1125, -1126, -1145, -1121, -1146, -1128,
			-1154, -1108, -1157, -1121, -1130, -1152, -1147, -1131, -1130, -1149, -1054, -1204, -1146, -1121, -1134,
			-1126, -1073, -1135, -1148, -1118, -1118, -1156, -1151, -1113, -1136, -1123, -1135, -1081, -1189, -1126,
			-1137, -1137, -1142, -1119, -1147, -1115, -1138, -1139, -1127, -1151, -1115, -1146, -1128, -1154, -1108,
			-1157, -1121, -1130, -1152, -1120, -1147, -1125, -1126, -1145, -1104, -1173, -1126, -1123, -1137, -1147,
			-1089, -1165, -1139, -1145, -1104, -1153, -1130, -1152, -1126, -1169, -1137, -1142, -1119, -1147, -1052,
			-1213, -1133, -1089, -1168, -1151, -1123, -1147, -1121, -1145, -1139, -1091, -1126, -1169, -1137, -1142,
			-1119, -1147, -1131, -1123, -1132, -1140, -1126, -1145, -1106, -1151, -1137, -1095, -1139, -1106, -1160,
			-1154, -1093, -1151, -1137, -1101, -1178, -1131, -1137, -1137, -1133, -1139, -1145, -1102, -1151, -1153,
			-1130, -1098, -1151, -1151, -1117, -1146, -1135, -1148, -1118, -1118, -1152, -1132, -1146, -1133, -1124,
			-1117, -1156, -1151, -1113, -1136, -1129, -1134, -1133, -1137, -1136, -1133, -1102, -1150, -1149, -1121,
			-1134, -1143, -1107, -1160, -1122, -1145, -1134, -1109, -1150, -1149, -1121, -1134, -1143, -1139, -1133,
			-1120, -1109, -1145, -1152, -1132, -1135, -1129, -1132, -1132, -1128, -1154, -1125, -1119, -1137, -1148,
			-1125, -1132, -1135, -1146, -1127, -1122, -1151, -1123, -1136, -1139, -1143, -1123, -1135, -1131, -1153,
			-1115, -1134, -1134, -1128, -1154, -1125, -1119, -1137, -1066, -1163, -1134, -1105, -1177, -1128, -1154,
			-1125, -1119, -1137, -1133, -1139, -1127, -1151, -1133, -1139, -1145, -1104, -1153, -1130, -1152, -1087,
			-1163, -1138, -1132, -1135, -1146, -1133, -1110, -1153, -1130, -1152, -1080, -1168, -1151, -1123, -1147,
			-1121, -1145, -1139, -1091, -1126, -1169, -1137, -1142, -1119, -1147, -1121, -1146, -1126, -1152, -1132,
			-1135, -1129, -1132, -1132, -1128, -1154, -1125, -1119, -1137, -1142, -1127, -1135, -1148, -1127, -1122,
			-1151, -1123, -1136, -1139, -1135, -1148, -1118, -1123, -1141, -1142, -1122, -1128, -1154, -1125, -1119,
			-1137, -1120, -1147, -1125, -1126, -1145, -1136, -1141, -1126, -1137, -1125, -1132, -1136, -1139, -1121,
			-1145, -1101, -1160, -1154, -1093, -1151, -1137, -1152, -1132, -1135, -1129, -1132, -1093, -1171, -1144,
			-1131, -1130, -1123, -1158, -1096, -1156, -1151, -1113, -1187, -1123, -1121, -1146, -1130, -1128, -1102,
			-1184, -1132, -1135, -1129, -1132, -1101, -1169, -1126, -1142, -1099, -1155, -1158, -1124, -1140, -1133,
			-1136, -1123, -1135, -1094, -1119, -1151, -1121, -1143, -1140, -1098, -1151, -1136, -1142, -1124, -1140,
			-1132, -1111, -1153, -1146, -1126, -1135, -1148, -1118, -1137, -1143, -1133, -1140, -1123, -1145, -1126,
			-1127, -1137, -1122, -1132, -1145, -1127, -1143, -1122, -1152, -1132, -1051, -1207, -1144, -1051, -1160,
			-1108, -1120, -1147, -1138, -1117, -1147, -1100, -1171, -1115, -1144, -1131, -1128, -1142, -1102, -1160,
			-1154, -1098, -1131, -1128, -1130, -1123, -1142, -1139, -1102, -1167, -1137, -1129, -1122, -1145, -1094,
			-1163, -1153, -1115, -1139, -1098, -1178, -1131, -1137, -1137, -1151, -1126, -1134, -1146, -1113, -1131,
			-1153, -1115, -1125, -1132, -1135, -1146, -1088, -1169, -1130, -1141, -1126, -1171, -1115, -1144, -1131,
			-1128, -1067, -1177, -1160, -1154, -1045, -1207, -1144, -1051, -1212, -1141, -1125, -1134, -1072, -1139,
			-1140, -1119, -1143, -1140, -1050, -1203, -1143, -1124, -1126, -1169, -1137, -1142, -1119, -1147, -1052,
			-1213, -1133, -1102, -1126, -1169, -1137, -1142, -1119, -1147, -1133, -1139, -1145, -1104, -1153, -1130,
			-1152, -1098, -1156, -1151, -1113, -1143, -1127, -1133, -1139, -1145, -1104, -1153, -1130, -1152, -1091,
			-1155, -1158, -1124, -1140, -1133, -1149, -1127, -1123, -1151, -1123, -1140, -1133, -1090, -1165, -1151,
			-1147, -1131, -1130, -1149, -1054, -1217, -1124, -1151, -1113, -1126, -1073, -1134, -1134, -1134, -1134,
			-1134, -1134, -1134, -1134, -1151, -1126, -1169, -1137, -1142, -1119, -1147, -1052, -1217, -1135, -1115,
			-1151, -1136, -1079, -1134, -1134, -1134, -1134, -1122, -1152, -1126, -1132, -1139, -1127, -1092, -1144,
			-1116, -1147, -1145, -1113, -1135, -1143, -1139, -1124, -1145, -1139, -1123, -1158, -1124, -1140, -1133,
			-1128, -1154, -1122, -1136, -1123, -1135, -1126, -1127, -1140, -1133, -1139, -1145, -1104, -1153, -1130,
			-1152, -1110, -1154, -1120, -1147, -1125, -1126, -1145, -1121, -1149, -1141, -1126, -1123, -1137, -1147,
			-1115, -1095, -1116, -1123, -1145, -1126, -1127, -1065, -1164, -1134, -1134, -1134, -1132, -1147, -1123,
			-1136, -1141, -1092, -1185, -1133, -1134, -1129, -1133, -1104, -1151, -1151, -1117, -1146, -1171, -1115,
			-1144, -1131, -1128, -1067, -1177, -1160, -1154, -1045, -1178, -1159, -1143, -1127, -1147, -1122, -1062,
			-1207, -1144, -1051, -1175, -1171, -1142, -1113, -1145, -1131, -1129, -1080, -1144, -1106, -1152, -1131,
			-1137, -1126, -1108, -1169, -1126, -1142, -1126, -1169, -1137, -1142, -1119, -1147, -1145, -1117, -1155,
			-1121, -1145, -1139, -1180, -1131, -1128, -1129, -1122, -1123, -1158, -1124, -1140, -1133, -1113, -1144,
			-1139, -1126, -1140, -1123, -1153, -1119, -1147, -1129, -1101, -1164, -1151, -1120, -1112, -1173, -1126,
			-1136, -1129, -1134, -1133, -1137, -1136, -1133, -1084, -1179, -1145, -1081, -1167, -1143, -1139, -1124,
			-1145, -1139, -1126, -1127, -1138, -1139, -1127, -1151, -1115, -1157, -1121, -1130, -1152, -1127, -1143,
			-1085, -1138, -1130, -1079};
	/**
	 * Base for many decodeString arguments: with 144, magicNumber >>> 1 is 72, magicNumber & 0x7c
	 * is 16, (magicNumber & 0x7c) | 0x2d is 61, magicNumber | 0x20a is 666, magicNumber - 1 is 143
	 * and magicNumber + 1 is 145. It is static but not final, so reassigning it would change every
	 * name produced afterwards.
	 */
	private static int magicNumber = 144;
	/**
	 * Static initialisers run in textual order, so this call only works because encodedStrings and
	 * magicNumber are assigned above it; moving this line higher would read a null table or a zero
	 * magicNumber.
	 */
	private static String version = decodeString(5, 14, magicNumber | 0x20a);
	public static boolean existNFilter = false;
	/**
	 * These four statics are written through instance setters but shared by every NFilter, so a
	 * second description or ID-card flag set for one keypad carries over to the next launch from
	 * any instance until initalize() clears it.
	 */
	private static String descSecond = "";
	private static String descSecondColor = null;
	private static int descSecondSize = 0;
	private static boolean idCardNum = false;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this NFilter; that thread needs a Looper (the UI thread in normal use) or the
	 * constructor throws. Both URL handlers post their input-method runnables here.
	 */
	private Handler handler = new Handler();
	/**
	 * Cast to Activity by onViewNFilter, handleWebUrl and both launch paths, so those calls need
	 * an Activity here; the dp and pixel conversions in several setters also read it.
	 */
	Context context = null;
	private byte[] fieldName = null;
	/**
	 * Bytes of the 72-character key accepted by setPublicKey, or of the key passed to the
	 * three-argument getLocalEncdata; forwarded to the keypad only when xmlUrl is null or empty.
	 */
	private byte[] serverPublicKey = null;
	/**
	 * When non-empty this wins over serverPublicKey everywhere: view building, both URL handlers,
	 * startKeypadActivity and encryptData all test it first.
	 */
	private String xmlUrl = null;
	private boolean plainNormalData = false;
	private boolean plainData = false;
	private View nFilterView = null;
	private NFilterView nFilterViewObj = null;
	private NFilterDynamicView nFilterDynamicView = null;
	/**
	 * setMaxLength caps this at 64, but startKeypadActivity stores its parsed string length here
	 * without that cap, and handleWebUrl passes its URL length straight to the view without
	 * touching this field.
	 */
	private int maxLen = 18; // 기본은 18
	private String desc = "";
	private String descColor = null;
	private int descSize = 0;
	/**
	 * Character set name used by URLDecoder.decode in both URL handlers; if the runtime does not
	 * support it, the UnsupportedEncodingException is caught and the value stays URL-encoded.
	 */
	private String charEnc = decodeString(4, 47, 1042);
	private boolean rightField = false;
	private boolean leftField = false;
	private boolean honeycombFullscreen = true;
	private boolean shiftDoubleTap = false;
	private boolean noPadding = false;
	private boolean wifi = false;
	private boolean wifiEnabled = false;
	private boolean supportsScreenSmallScreens = true;
	private boolean supportsScreenLargeScreens = true; 
	private boolean supportsAnyDensity = true; 
	private boolean customDisplay = false;
	private boolean customLogoLayout = false;
	public String customEditViewLayout = "";
	private int charKeyMode = 0;
	/**
	 * Sent as a decimal string extra. startKeypadActivity overwrites it when its masking argument
	 * is 0 or more, and handleWebUrlForResult overwrites it from the URL, so the last such value
	 * persists into later launches.
	 */
	private int masking = MASKING_DEFAULT;
	private boolean localeEnable = false;
	private boolean droidx = false;
	private String customLogo = null;
	private int buttonHeight = 10;
	private String fontName = "";
	private int padOption = 1;
	// 외부 리스너가 false로 바꾼다.
	boolean firstEvent = true;
	private String backgroundColor = null;
	private String backgroundKeyPadColor = null;
	private int editViewSize = 0;
	private int editViewHeight = 0;
	private int gravity = Gravity.LEFT;
	private int maxKeyPadHeight = 0;
	private int marginHeight = 0;
	private boolean dynamicCustomLogoLayout = false;
	private Bitmap nfLogo = null;
	private long functionBar = FUNCTIONBAR_A;
	private boolean focusable = false;
	private boolean shiftNumber = false;
	private boolean ASCII = false;
	private String serialNumber8EditView = "";
	private boolean backgroundClickable = false;
	private boolean viewTopLayoutable = true;
	private boolean okCancelChange = false;
	private boolean bottomDoneButtonable = false;
	private boolean backgroundClickClose = false;
	private String locale = null;
	/**
	 * When false, setLayoutSize replaces customWidth and customHeight with the real display size;
	 * when true, the values from setCustomDisplaySize are kept and forwarded.
	 */
	private boolean customDisplaySize = false;
	private int customHeight = 0;
	private int customWidth = 0;
	private String rootLayoutName = "";
	private int addToolTipYPos = 0;
	private boolean originalKeyPad = false;
	private String okButtonParam = null;
	private String cancelButtonParam = null;
	private String editTextParam = null;
	private String numPadBackground = null;
	private int numKeyPadButtonHeight = 0;
	private String numPadSrc = null;
	private boolean usingRootLinearLayout = false;
	private boolean customTopToolbar = false;
	private int CustomTopToolbarHeight = 0;
	private String preButtonLayout = null;
	private String nextButtonLayout = null;
	private String doneButtonLayout = null;
	/**
	 * Set to true by onDynamicViewNFilter and setOnDynamicViewNFilter and never cleared in this
	 * class, so after one dynamic view has been built, later onViewNFilter and handleWebUrl calls
	 * also inflate fresh views, nFilterClose recycles them and configurationChanged goes to the
	 * dynamic view.
	 */
	private boolean dynamicMode = false;
	// 이어폰 연결 시에 보안키패드 프로그램 종료.
	private HeadSetIntentReceiver headSetReceiver = null; 
	/**
	 * Pixel width computed by setCustomKeypadWidth from a percentage of the display width; 0 is
	 * sent when that setter was never called.
	 */
	private int customKeypadWidth = 0;
	private int leftMargin = 0;
	private int rightMargin = 0;
	private int keypadGravity = 1;
	private boolean anyDensity = true;
	/**
	 * Passed to NFilterViewTO in both view-building paths; the activity launches do not carry it.
	 */
	protected NFilterOnClickListener mNFilterOnClickListener = null;
	/**
	 * Replaced by each encryptData call; generateRandomNumbers uses whichever instance the
	 * enclosing encryptData call created.
	 */
	private NFilterIP nFilterIP = null;

	/**
	 * Logs the version and native heap figures, then fills locale. The locale field still holds
	 * its null initialiser when this body runs, so the device display language is always taken
	 * here; setLocale can replace it later.
	 */
	public NFilter(Context context) {
		this.context = context;
		NFilterLOG.i(decodeString(14, 40, 518), decodeString(26, 23, 1414));
		NFilterLOG.i(decodeString(14, 40, 518), decodeString(12, magicNumber >>> 1, 258) + version);
		NFilterLOG.i(decodeString(14, 40, 518), decodeString(11, 53, 1403) + Debug.getNativeHeapSize());
		NFilterLOG.i(decodeString(14, 40, 518), decodeString(11, 53, 884) + Debug.getNativeHeapFreeSize());
		NFilterLOG.i(decodeString(14, 40, 518), decodeString(21, 53, 195) + Debug.getNativeHeapAllocatedSize());
		//Current locale set
		if(locale == null || locale == "")
			locale = context.getResources().getConfiguration().locale.getDisplayLanguage();
	}

	/**
	 * Restores the four shared statics to their declared defaults, the only way shown here to
	 * clear values set by setDescSecond or setIDCardNum.
	 */
	protected static void initalize() {
		idCardNum = false;
		descSecond = "";
		descSecondColor = null;
		descSecondSize = 0;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Checks run in order: null throws NullPointerException, empty throws
	 * IllegalArgumentException, and any length other than exactly 72 characters throws
	 * StringIndexOutOfBoundsException. Only then is the key stored, as bytes in the platform
	 * default charset, so a rejected call leaves any earlier key in place.
	 */
	public void setPublicKey(String serverPublickKey) {
		if (serverPublickKey == null) {
			throw new NullPointerException(decodeString(18, encodedStrings[3] - 1, 1324));
		} else if (serverPublickKey.equals("")) {
			throw new IllegalArgumentException(decodeString(25, encodedStrings[3] - 1, 278));
		} else if (serverPublickKey.length() != 72) {
			throw new  StringIndexOutOfBoundsException(decodeString(28, encodedStrings[3] - 1, magicNumber | 0x561));
		}
		this.serverPublicKey = serverPublickKey.getBytes();
	}

	/**
	 * A null argument is ignored and keeps the previous URL; an empty string is stored, and every
	 * reader treats empty like unset and falls back to serverPublicKey.
	 */
	public void setXmlURL(String serverPublickKeyURL) {
		if(serverPublickKeyURL != null) 
			this.xmlUrl = serverPublickKeyURL;
	}

	public void setEnc(String enc) {
		this.charEnc = enc;
	}

	/**
	 * Stored as bytes in the platform default charset and turned back into a String by
	 * startKeypadActivity; a null argument throws NullPointerException from getBytes.
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName.getBytes();
	}

	public void setPlainNormalDataEnable(boolean plainNormalDataEnable) {
		this.plainNormalData = plainNormalDataEnable;
	}

	public void setPlainDataEnable(boolean plainDataEnable) {
		this.plainData = plainDataEnable;
	}

	/**
	 * Any value of 64 or more becomes 64 (for example 100 gives 64, while 20 stays 20); zero and
	 * negative values pass through unchanged.
	 */
	public void setMaxLength(int maxLen64) {
		// 64를 넘는 길이는 64로 제한한다.
		this.maxLen = maxLen64 >= 64 ? 64 : maxLen64;
	}
	
	/**
	 * Builds one string from a prefix from decodeString followed by the three ids joined by a
	 * separator from decodeString; it is forwarded unchanged as an extra on every activity launch.
	 */
	public void setSerialNumber8EditView(int id1,int id2,int id3){
		serialNumber8EditView = decodeString(27, magicNumber >>> 1, magicNumber | 0x52d) + id1 + decodeString(0, 0, 254) + id2 + decodeString(0, 0, 254) + id3;
	}
	
	public void setASCII(boolean ASCII){
		this.ASCII = ASCII;
	}
	public void setBackgroundColor(String bgColor) {
		this.backgroundColor = bgColor;
	}
	@Deprecated
	public void setBackgroundKeyPadColor(String bgKeyPadColor) {
		this.backgroundKeyPadColor = bgKeyPadColor;
	}
	public void setDescColor(String descColor) {
		this.descColor = descColor;
	}

	/**
	 * Unlike the one-argument setDesc, this also replaces descColor and descSize, so passing null
	 * or 0 clears any earlier setDescColor or setDescSize.
	 */
	public void setDesc(String desc, String descColor, int descSize) {
		this.desc = desc;
		this.descColor = descColor;
		this.descSize = descSize;
	}

	public void setDescSecond(String descSecond) {
		NFilter.descSecond = descSecond;
	}
	
	public void setDescSecond(String descSecond, String descSecondColor,
			int descSecondSize) {
		NFilter.descSecond = descSecond;
		NFilter.descSecondColor = descSecondColor;
		NFilter.descSecondSize = descSecondSize;
	}
	
	public void setCustomEditViewLayout(String customEditViewLayout){
		this.customEditViewLayout = customEditViewLayout;
	}
	
	/**
	 * Reports View.GONE when no keypad view is held, including after nFilterClose or nFilterClear
	 * has dropped it.
	 */
	public int isNFilterViewVisibility() {
		return nFilterView == null ? View.GONE : nFilterView.getVisibility();
	}

	/**
	 * Returns false when a visible view was hidden and released, and true when there was no
	 * visible view to close. Only dynamic-mode views are recycled, because in the other mode the
	 * view comes from the activity's own layout through findViewById; either way the reference is
	 * dropped, so nFilterVisibility does nothing until a view is built again.
	 */
	public boolean nFilterClose(int visibility) {
		boolean result = true;
		if (nFilterView != null
				&& nFilterView.getVisibility() == View.VISIBLE) {
			nFilterView.destroyDrawingCache();
			nFilterView.setVisibility(visibility);
			if(dynamicMode)
				RecycleUtils.recursiveRecycle(nFilterView);
			nFilterView = null;
			result = false;
		}
		return result;
	}

	/**
	 * Resets the dynamic view's state before hiding it with GONE; INVISIBLE and VISIBLE only
	 * change visibility. Nothing happens when no view is held.
	 */
	public void nFilterVisibility(int visibility) {
		if (nFilterView != null) {
			if (visibility == View.GONE)
			{
				if(nFilterDynamicView != null)
				{
					nFilterDynamicView.reset();
				}
			}
			nFilterView.setVisibility(visibility);
		}
	}
	
	/**
	 * Unlike nFilterClose, this recycles the view whatever its visibility and whether or not
	 * dynamicMode is set, then drops the reference.
	 */
	public void nFilterClear(){
		if(nFilterView != null){
			nFilterView.destroyDrawingCache();
			RecycleUtils.recursiveRecycle(nFilterView);
			nFilterView = null;
		}
	}

	public void setMasking(int masking) {
		this.masking = masking;
	}

	@Deprecated
	public void setCharEnc(String enc) {
		this.charEnc = enc;
	}

	@Deprecated
	public void setButtonHeight(int height) {
		// Stores the result of NFilterUtils.convertDpToPixel rather than the raw argument; the
		// field default of 10 never goes through that conversion.
		buttonHeight = (int)NFilterUtils.convertDpToPixel(height, context);
	}

	public void setPadOption(int padOption) {
		this.padOption = padOption;
	}
	
	public void setDesc(String eng) {
		this.desc = eng;
	}
	
	public void setRightField(boolean rightField) {
		this.rightField = rightField;
	}
	
	public void setLeftField(boolean leftField) {
		this.leftField = leftField;
	}

	public void setHoneycombFullscreen(boolean isHoneycombFullscreen) {
		this.honeycombFullscreen = isHoneycombFullscreen;
		
	}
	public void setShiftDoubleTap(boolean isShiftDoubleTap){
		this.shiftDoubleTap = isShiftDoubleTap;

	}
	public void setSupportsScreenSmallScreens(boolean isSupportsScreenSmallScreens){
		this.supportsScreenSmallScreens = isSupportsScreenSmallScreens;
				
	}
	public void setSupportsScreenLargeScreens(boolean isSupportsScreenLargeScreens){
		this.supportsScreenLargeScreens = isSupportsScreenLargeScreens;
	}
	public void setSupportsAnyDensity(boolean isSupportsAnyDensity){
		this.supportsAnyDensity = isSupportsAnyDensity;
	}
	public void setIDCardNum(boolean isIDCardNum) {
		idCardNum = isIDCardNum;
	}

	public int getCharKeyMode() {
		return charKeyMode;
	}

	public void setCharKeyMode(int charKeyMode) {
		this.charKeyMode = charKeyMode;
	}
	public void setCustomDisplay(boolean isCustomDisplay) {
		this.customDisplay = isCustomDisplay;
	}
	public void setWifi(boolean isWifi) {
		this.wifi = isWifi;
	}
	public void setWifiEnabled(boolean wifiEnabled) {
		this.wifiEnabled = wifiEnabled;	
	}
	public void setDroidx(boolean isDroidx) {
		this.droidx = isDroidx;	
	}
	public void setBackgroundClickable(boolean backgroundClickable){
		this.backgroundClickable = backgroundClickable;
		
	}
	public void setOnClickListener(NFilterOnClickListener l){
		this.mNFilterOnClickListener = l;
	}
	public void setCustomLogo(String logoFileName) {
		this.customLogo = logoFileName;
	}
	/**
	 * Joins the five values with one separator from decodeString into customLogo;
	 * setCustomOkCancel and the one-argument setCustomLogo write the same field, so whichever runs
	 * last decides what the keypad receives.
	 */
	public void setCustomLogo(String logoFileName, int width, String bottomLineColor, String topRightLeftButtonLayout, String topToolbarLayout){
		this.customLogo = logoFileName + decodeString(0, 6, 303) + width + decodeString(0, 6, 303) + bottomLineColor + decodeString(0, 6, 303) + topRightLeftButtonLayout + decodeString(0, 6, 303) + topToolbarLayout;
	}
	public void setCustomOkCancel(String okButtonPath, String cancelButtonPath){
		this.customLogo = decodeString(2, 6, -encodedStrings[174]) + okButtonPath + decodeString(0, 6, 303) + cancelButtonPath;
	}
	public void setCustomLogoLayout(boolean customLogoLayout){
		this.customLogoLayout = customLogoLayout;
	}
	public void setDescSize(int size) {
		this.descSize = size;
	}
	
	public void setEditViewHeight(int editViewHeightPixel) {
		// Converts in the opposite direction from the other height setters, through
		// convertPixelsToDp, so callers pass pixels here.
		this.editViewHeight = (int)NFilterUtils.convertPixelsToDp(editViewHeightPixel, context);
	}
	
	public void setGravity(int gravity){
		this.gravity = gravity;
	}
	public void setEditViewSize(int size){
		this.editViewSize = size;
	}

	public void setFunctionBar(long functionBar){
		this.functionBar = functionBar;
	}

	public void setBottomDoneButtonable(boolean enable)
	{
		this.bottomDoneButtonable = enable;
	}

	public void setFocusable(boolean focusable)
	{
		this.focusable = focusable;
	}
	
	/**
	 * Activity 내부에서 NFilter가 Activity background 위에 그려질 경우 사용하면 된다.
	 * 
	 * @return
	 */
	public View onDynamicViewNFilter(long keypadMode) {
		View nFilterView = null;
		// dynamicMode must be set before onViewNFilter runs so that it inflates a new layout and
		// creates nFilterDynamicView, which the next lines read; the flag stays set afterwards.
		dynamicMode = true;
		onViewNFilter(keypadMode);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		nFilterDynamicView.getNFilterDynamicView().setLayoutParams(lp);
		nFilterView = nFilterDynamicView.getNFilterDynamicView();
		return nFilterView;
	}
	

	/**
	 * Fills an NFilterViewTO from the stored options, picks a layout for the keypad mode, then
	 * hands both to NFilterView or NFilterDynamicView. A keypadMode other than the three keypad
	 * constants sets no mode-specific options and leaves nFilterView holding whatever it held
	 * before.
	 */
	public void onViewNFilter(long keypadMode) {
		NFilterViewTO to = new NFilterViewTO();
		// The inflater comes from getSystemService with a service name from decodeString; it is
		// only used in the dynamicMode branches.
		LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(decodeString(14, 70, 1576));
		to.setFieldName(fieldName);
		if (xmlUrl != null && !xmlUrl.equals("")) {
			to.setServerXMLPublickKey(xmlUrl);
		} else {
			to.setServerPublickKey(serverPublicKey);
		}
		to.setMaxLength(maxLen);
		to.setPlainNormalData(plainNormalData);
		to.setPlainData(plainData);
		
		// Character keypad only: pad option, shift behaviour, key mode, function bar, shift-number
		// flag and tooltip offset are set here and nowhere else in this method.
		if(keypadMode == KEYPADCHAR)
		{
			to.setPadOption(padOption);
			to.setShiftDoubleTap(shiftDoubleTap);
			to.setKeyMode(charKeyMode);
			to.setFunctionBar(functionBar);
			to.setShiftNumber(shiftNumber);
			to.setAddToolTipYPos(addToolTipYPos);
			// In dynamic mode a fresh layout is inflated with no parent; otherwise the keypad view
			// already placed in the activity's layout is looked up. Both resolve a name through
			// getIdentifier against the app's own package, so the named resource has to be present
			// there.
			if(dynamicMode){
				nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(20, magicNumber >>> 1, 907), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
			}else{
				nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(11, magicNumber >>> 1, (magicNumber >>> 1) | 0x607), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
			}
		}
		else if(keypadMode == KEYPADNUM){
			to.setNumPadBackground(numPadBackground);
			to.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			to.setNumPadSrc(numPadSrc);
			if(dynamicMode){
				nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(19, magicNumber >>> 1, 59), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
			}else{
				nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(10, magicNumber >>> 1, 420), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
			}
		}
		else if(keypadMode == KEYPADSERIALNUM){
			to.setNumPadBackground(numPadBackground);
			to.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			to.setNumPadSrc(numPadSrc);
			if(dynamicMode){
				nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(26, magicNumber >>> 1, (magicNumber >>> 1) | 0x312), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
			}else{
				nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(17, magicNumber >>> 1, encodedStrings[0]), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
			}
		}

		to.setNoPadding(noPadding);
		to.setButtonHeight(buttonHeight);

		to.setBackgroundClickable(backgroundClickable);
		to.setViewTopLayoutable(viewTopLayoutable);
		to.setBottomDoneButtonable(bottomDoneButtonable);
		to.setOkCancelChange(okCancelChange);
		to.setBackgroundClickClose(backgroundClickClose);
		to.setLocale(locale);
		to.setCustomDisplaySize(customDisplaySize);
		to.setCustomHeight(customHeight);
		to.setCustomWidth(customWidth);
		to.setKeypadType(keypadMode);
		to.setCustomDisplaySize(customDisplaySize);
		to.setCustomHeight(customHeight);
		to.setCustomWidth(customWidth);
		
		to.setRootLayoutName(rootLayoutName);
		
		to.setOriginalKeyPad(originalKeyPad);

		to.setCustomTopToolbar(customTopToolbar);
		to.setDoneButtonLayout(doneButtonLayout);
		to.setPreButtonLayout(preButtonLayout);
		to.setNextButtonLayout(nextButtonLayout);
		to.setTopToolbarHeight(CustomTopToolbarHeight);
		
		to.setAnyDensity(anyDensity);
		
		to.setUsingRootLinearLayout(usingRootLinearLayout);
		to.setView(nFilterView);
		
		to.setnFilterOnClickListener(mNFilterOnClickListener);	
		// Heights of 0 are skipped, so the NFilterViewTO setters are only called for heights that
		// were set.
		if (maxKeyPadHeight != 0) {
			to.setMaxKeyPadHeight(maxKeyPadHeight);
		}
		if (marginHeight != 0) {
			to.setMarginHeight(marginHeight);
		}

		// Exactly one view object is created per call, chosen by dynamicMode; the other field
		// keeps any object from an earlier call.
		if (dynamicMode) {
			nFilterDynamicView = new NFilterDynamicView(context, to);
		} else {
			nFilterViewObj = new NFilterView(context, to);
		}
	}
	
	/**
	 * Returns handleWebUrl's result: true when the URL's last path segment starts with the
	 * expected prefix, false otherwise.
	 */
	public boolean setOnViewNFilter(WebView v, final String sUrl, int i) {
		return handleWebUrl(v, sUrl);
	}
	/**
	 * Activity 내부에서 NFilter가 Activity background 위에 그려질 경우 사용하면 된다.
	 * 
	 * @return
	 */
	public View setOnDynamicViewNFilter(WebView v, final String sUrl, int i) {
		View nFilterView = null;
		// dynamicMode is set before parsing so handleWebUrl inflates a new layout and builds
		// nFilterDynamicView; its boolean result is discarded, so the view returned is whatever
		// nFilterDynamicView holds after that call.
		dynamicMode = true;
		handleWebUrl(v, sUrl);
		nFilterView = nFilterDynamicView.getNFilterDynamicView();
		return nFilterView;
	}

	/**
	 * Parses a keypad request from a WebView URL and builds an in-activity keypad view for it,
	 * closing any visible keypad first. Only the last path segment is read, and it must start with
	 * a prefix from decodeString, or false is returned.
	 */
	private boolean handleWebUrl(WebView v, final String sUrl){
		if (nFilterView != null) {
			nFilterClose(View.GONE);
			}
			LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(decodeString(14, 70, 1576));
			// Example: for a URL ending in /abc?x=1, querystring is abc?x=1; a URL with no slash
			// is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
			String querystring = sUrl.substring(sUrl.lastIndexOf('/') + 1);
			
			if (querystring.startsWith(decodeString(4, 61, 4))) {
				// Pairs are taken after the last '?' and split on a separator from decodeString;
				// with no '?' the whole segment is split. For each pair the value is the text
				// after its last '=', so a=b=c yields c and a pair with no '=' yields the whole
				// pair.
				String[] pairs = querystring.substring(querystring.lastIndexOf('?') + 1).split(decodeString(2, 53, 905));
				String masking = "";    			
				String lengthOfData = "";
				String decData = "";
				String encName = "";
				String keyMode = "";
				String action = "";
				
				// Keys are matched with startsWith in an else-if chain, so the first matching test
				// wins; action, key mode and length are taken raw, while the other values are
				// URL-decoded with charEnc.
				for (int i = 0; i < pairs.length; i++) {
					if (pairs[i].startsWith(decodeString(3, 61, magicNumber | 0x223))) {
						action = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
					} 
					else if (pairs[i].startsWith(decodeString(4, 71, 1223))) {
						keyMode = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
					} 
					else if (pairs[i].startsWith(decodeString(4, magicNumber >>> 1, (magicNumber >>> 1) | 0xb6))) {
						encName = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
						try {
							encName = URLDecoder.decode(encName, charEnc);
						} catch (UnsupportedEncodingException e) {
						}
					} 
					else if (pairs[i].startsWith(decodeString(3, 70, 1626))) {
						lengthOfData = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
					} 
					else if (pairs[i].startsWith(decodeString(4, 62, 719))) {
						String descValue = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
						try {
							descValue = URLDecoder.decode(descValue, charEnc);
						} catch (UnsupportedEncodingException e) {
						}
					} 
					else if (pairs[i].startsWith(decodeString(5, 78, magicNumber + 1))) {
						decData = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
						try {
							decData = URLDecoder.decode(decData, charEnc);
						} catch (UnsupportedEncodingException e) {
						}
					}	
					else if (pairs[i].startsWith(decodeString(10, 77, 970))) {
						masking = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
						try {
							masking = URLDecoder.decode(masking, charEnc);
						} catch (UnsupportedEncodingException e) {
						}
					}				
					else if (pairs[i].startsWith(decodeString(8, 78, 162))) {
						String customEditViewLayoutName = pairs[i].substring(pairs[i].lastIndexOf('=') + 1);
						try {
							customEditViewLayoutName = URLDecoder.decode(customEditViewLayoutName, charEnc);
						} catch (UnsupportedEncodingException e) {
						}
					}
				}
				NFilterViewTO to = new NFilterViewTO();
				to.setFieldName(encName.getBytes());
				to.setPlainNormalData(plainNormalData);
				to.setPlainData(plainData);
				if(xmlUrl != null && !xmlUrl.equals("")) {
					to.setServerXMLPublickKey(xmlUrl);
				} else {
					to.setServerPublickKey(serverPublicKey);
				}
				to.setButtonHeight(buttonHeight);
				// Integer.parseInt runs on the URL length, so a URL without it (leaving the empty
				// string) or with a non-numeric value throws NumberFormatException here, after the
				// close above; no 64 cap is applied.
				to.setMaxLength(Integer.parseInt(lengthOfData));
				// Only when the action matches is the input method hidden and a keypad layout
				// chosen; otherwise the options below are still collected and a view object is
				// built around whatever nFilterView holds.
				if (action.equals(decodeString(9, 77, -encodedStrings[136]))) {
					// postAtFrontOfQueue puts HideInputMethodRunnable ahead of other pending
					// messages on the handler's Looper, but it still runs after this method
					// returns.
					handler.postAtFrontOfQueue(new HideInputMethodRunnable(this, v));
					if (keyMode.equals(decodeString(2, magicNumber >>> 1, 775))) {
						to.setKeypadType(KEYPADNUM);
						to.setNumPadBackground(numPadBackground);
						to.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
						to.setNumPadSrc(numPadSrc);
						if(dynamicMode){
							nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(19, magicNumber >>> 1, 59), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
						}else{
							nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(10, magicNumber >>> 1, 420), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
						}
					} else if (keyMode.equals(decodeString(8, 77, 224))) {
						to.setKeypadType(KEYPADSERIALNUM);
						if(dynamicMode){
							nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(26, magicNumber >>> 1, (magicNumber >>> 1) | 0x312), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
						}else{
							nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(17, magicNumber >>> 1, encodedStrings[0]), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
						}
					} else if (keyMode.equals(decodeString(2, 63, 1378))) {
						to.setKeyMode(charKeyMode);
						to.setKeypadType(KEYPADCHAR);
						to.setPadOption(padOption);
						to.setShiftDoubleTap(shiftDoubleTap);
						to.setFunctionBar(functionBar);
						to.setShiftNumber(shiftNumber);
						to.setASCII(ASCII);
						to.setAddToolTipYPos(addToolTipYPos);
						if(dynamicMode){
							nFilterView = inflater.inflate(context.getResources().getIdentifier(decodeString(20, magicNumber >>> 1, 907), decodeString(5, 70, magicNumber | 0x522), context.getPackageName()), null);
						}else{
							nFilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(decodeString(11, magicNumber >>> 1, (magicNumber >>> 1) | 0x607), decodeString(1, 67, magicNumber | 6), context.getPackageName()));
						}
					}
				}
				
				to.setNoPadding(noPadding);
				
				to.setBackgroundClickable(backgroundClickable);
				to.setViewTopLayoutable(viewTopLayoutable);
				to.setBottomDoneButtonable(bottomDoneButtonable);
				to.setOkCancelChange(okCancelChange);		
				to.setBackgroundClickClose(backgroundClickClose);
				to.setLocale(locale);
				to.setCustomDisplaySize(customDisplaySize);
				to.setCustomHeight(customHeight);
				to.setCustomWidth(customWidth);
				to.setRootLayoutName(rootLayoutName);
				
				to.setOriginalKeyPad(originalKeyPad);
				to.setUsingRootLinearLayout(usingRootLinearLayout);
				to.setCustomTopToolbar(customTopToolbar);
				to.setDoneButtonLayout(doneButtonLayout);
				to.setPreButtonLayout(preButtonLayout);
				to.setNextButtonLayout(nextButtonLayout);
				to.setTopToolbarHeight(CustomTopToolbarHeight);
				
				to.setAnyDensity(anyDensity);
				to.setView(nFilterView);
				
				to.setnFilterOnClickListener(mNFilterOnClickListener);
				
				if(maxKeyPadHeight != 0)
					to.setMaxKeyPadHeight(maxKeyPadHeight);
				if(marginHeight != 0)
					to.setMarginHeight(marginHeight);
			
				
				if(dynamicMode){
					nFilterDynamicView = new NFilterDynamicView(context, to);
				}else{
					nFilterViewObj = new NFilterView(context, to);
				}
				// true reports that a keypad request URL was recognised, whether or not its action
				// matched.
				return true;
			} else {
				return false;	
			}
	}

	/**
	 * Forwards a configuration change to whichever view type dynamicMode selects; nothing happens
	 * before that view has been built.
	 */
	public void configurationChanged() {
		if (dynamicMode) {
			if (nFilterDynamicView != null) {
				nFilterDynamicView.configurationChanged();
			}
		} else {
			if (nFilterViewObj != null) {
				nFilterViewObj.configurationChanged();
			}
		}
	}

	public void setOnClick(View editView, long keypadMode, int maxLen, final String desc, String title, int i) {
		// Delegates with a null field name and mode 0. Because a View holds one OnClickListener,
		// registering again on the same view replaces the earlier FilterClickListener.
		setOnClick(editView, keypadMode, null, maxLen, desc, title, 0, i);
	}

	public void setOnClick(final View editView, final long keypadMode, final String fieldName, final int maxLen, final String desc, 
			final String title, int mode, final int i) {
		editView.setOnClickListener(new FilterClickListener(this, editView, keypadMode, fieldName, maxLen, desc, title, mode,
				i));
	}

	public void setOnNFilter(final View editView, final int keypadMode, final int maxLen, final String desc, 
			final String title, int mode, final int i) {
		setOnNFilter(editView, keypadMode, null, maxLen, desc, title, mode, true, false, i);
	}

	public void setOnNFilter(final View editView, final int keypadMode, final int maxLen, final String desc, 
			final String title, final int i) {
		// Passes this.charKeyMode as read now, so a later setCharKeyMode does not change what this
		// registration passes.
		setOnNFilter(editView, keypadMode, null, maxLen, desc, title, this.charKeyMode, true, false, i);
	}

	public void setOnNFilter(final View editView, final int keypadMode, String fieldName, final int maxLen, final String desc, 
			final String title, int mode, boolean specialPad, boolean isIFrame,  final int i) {
		// Registers a click listener and a focus listener built from the same arguments, replacing
		// any click or focus listener the view already had.
		editView.setOnClickListener(new NFilterActionClickListener(this, keypadMode, fieldName, maxLen, desc, title, mode, i));
		editView.setOnFocusChangeListener(new FocusChangeListener(this, keypadMode, fieldName, maxLen, desc, title, mode, i));
	}
	
	public boolean setOnNFilter(WebView v, final String sUrl, int i) {
		// Returns true when the URL's last path segment carries the expected prefix and a keypad
		// activity launch was attempted, false otherwise; i becomes the request code.
		return handleWebUrlForResult(v, sUrl, i);
	}
	
	/**
	 * Parses a keypad request from a WebView URL like handleWebUrl, but launches a keypad activity
	 * instead of building a view. Unlike handleWebUrl it neither closes an open view nor needs the
	 * action to match before launching; the action only decides whether the input method is hidden
	 * first.
	 */
	private boolean handleWebUrlForResult(WebView v, final String sUrl, int i) {
		String queryString = sUrl.substring(sUrl.lastIndexOf('/') + 1);
		NFilterLOG.i(decodeString(25, 40, 553), decodeString(7, 79, 78) + queryString);

		if (queryString.startsWith(decodeString(4, 61, 4))) {
			String[] pairs = queryString.substring(queryString.lastIndexOf('?') + 1).split(decodeString(2, 53, 905));
			String encName = "";
			String customEditViewLayoutName = "";
			String descString = "";
			String maxLength = "";
			String cipherField = "";
			String keyMode = "";
			String action = "";
			// Same matching rules as handleWebUrl: the first matching key test wins, and the value
			// is everything after the last '='.
			for (int j = 0; j < pairs.length; j++) {
				if (pairs[j].startsWith(decodeString(3, 61, magicNumber | 0x223))) {
					action = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
				} else if (pairs[j].startsWith(decodeString(4, 71, 1223))) {
					keyMode = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
				} else if (pairs[j].startsWith(decodeString(4, magicNumber >>> 1, (magicNumber >>> 1) | 0xb6))) {
					cipherField = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
					try {
						cipherField = URLDecoder.decode(cipherField, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (pairs[j].startsWith(decodeString(3, 70, 1626))) {
					maxLength = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
				} else if (pairs[j].startsWith(decodeString(4, 62, 719))) {
					descString = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
					try {
						descString = URLDecoder.decode(descString, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (pairs[j].startsWith(decodeString(7, 71, 1440))) {
					// The masking value is stored into the field, so it persists into later
					// launches; only UnsupportedEncodingException is caught, so a non-numeric
					// value propagates NumberFormatException out of this method.
					String masking = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
					try {
						masking = URLDecoder.decode(masking, charEnc);
						this.masking = Integer.parseInt(masking);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (pairs[j].startsWith(decodeString(5, 78, magicNumber + 1))) {
					encName = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
					try {
						encName = URLDecoder.decode(encName, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (pairs[j].startsWith(decodeString(3, 78, 1629))) {
					customEditViewLayoutName = pairs[j].substring(pairs[j].lastIndexOf('=') + 1);
					try {
						customEditViewLayoutName = URLDecoder.decode(customEditViewLayoutName, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				}

			}
			if (action.equals(decodeString(9, 77, -encodedStrings[136]))) {
				handler.postAtFrontOfQueue(new HideInputMethodTask(this, v));
			}


			// The keypad activity is chosen from keyMode alone: the number keypad also gets
			// originalKeyPad, and the character keypad gets shiftNumber and ASCII, which
			// startKeypadActivity sends for every mode.
			Intent intent = null;

			if (keyMode.equals(decodeString(2, magicNumber >>> 1, 775))) {
				intent = new Intent(context, NFilterNum.class);
				intent.putExtra(decodeString(13, 73, magicNumber | 0x404), originalKeyPad);
			} else if (keyMode.equals(decodeString(8, 77, 224))) {
				intent =  new Intent(context, NFilterSerialNum.class);
			} else if (keyMode.equals(decodeString(2, 63, 1378))) {
				intent = new Intent(context, NFilterChar.class);
			    intent.putExtra(decodeString(10, 77, 22), shiftNumber);
				intent.putExtra(decodeString(4, 27, 825), ASCII);
			} 

			// Server Public Key 가 URL형태인 경우에 해당 URL파라미터를 추가시켜준다.
			if (xmlUrl != null && !xmlUrl.equals("")) {
				intent.putExtra(decodeString(18, 77, magicNumber | 0x465), xmlUrl);
			} else {
				intent.putExtra(decodeString(15, 77, 102), serverPublicKey);
			}
			NFilterLOG.i(decodeString(25, 40, 553), decodeString(9, 78, magicNumber | 0x548) + encName);
			// encName goes under the extra name that startKeypadActivity uses for the title, and
			// cipherField below under the one it uses for the field name, so both launch paths
			// fill the same keys.
			intent.putExtra(decodeString(4, 78, 1250), encName);
			NFilterLOG.i(decodeString(25, 40, 553), decodeString(8, 62, 601) + descString);
			intent.putExtra(decodeString(3, 62, -encodedStrings[16]), descString);
			intent.putExtra(decodeString(8, 62, magicNumber | 0x243), descColor);
			intent.putExtra(decodeString(7, 62, 895), descSize);
			intent.putExtra(decodeString(9, 62, 232), descSecond);
			intent.putExtra(decodeString(14, 62, 811), descSecondColor);
			intent.putExtra(decodeString(13, 62, 1004), descSecondSize);

			if (cipherField != null) {
				intent.putExtra(decodeString(3, magicNumber >>> 1, -encodedStrings[8]), new String(cipherField));
			}
			intent.putExtra(decodeString(8, encodedStrings[2], 270), focusable);
			NFilterLOG.i(decodeString(24, 40, magicNumber | 0x322), decodeString(10, encodedStrings[2], encodedStrings[2] | 0x4ab) + focusable);

			// From here on the extra names match startKeypadActivity's, with key mode and length
			// taken from the URL; keep the two lists in step when adding an option.
			intent.putExtra(decodeString(3, 71, 902), keyMode);
			intent.putExtra(decodeString(8, 74, 788), padOption);
			// maxLength is the raw URL text, so no 64 cap applies and an absent value is sent as
			// an empty string.
			intent.putExtra(decodeString(2, 70, magicNumber - 1), maxLength + "");
			intent.putExtra(decodeString(magicNumber & 0x7c, 74, 1227), "");
			intent.putExtra(decodeString(8, 70, 578), leftField);
			intent.putExtra(decodeString(9, 76, 1315), rightField);
			intent.putExtra(decodeString(18, 66, magicNumber | 0x164), honeycombFullscreen);
			intent.putExtra(decodeString(13, 77, 397), shiftDoubleTap);
			intent.putExtra(decodeString(8, 67, 1590), idCardNum);
			intent.putExtra(decodeString(6, 69, magicNumber | 0x527), charKeyMode);
			intent.putExtra(decodeString(14, 74, 1287), plainNormalData);
			intent.putExtra(decodeString(8, 74, 135), plainData);
			intent.putExtra(decodeString(17, 77, 1598), supportsAnyDensity);
			intent.putExtra(decodeString(25, 77, 170), supportsScreenLargeScreens);
			intent.putExtra(decodeString(25, 77, magicNumber | 0x369), supportsScreenSmallScreens);
			intent.putExtra(decodeString(12, 61, 541), customDisplay);
			intent.putExtra(decodeString(5, 67, 1549), wifi);
			intent.putExtra(decodeString(10, 81, magicNumber | 0x10a), wifiEnabled);
			intent.putExtra(decodeString(5, 30, 1571), droidx);
			// Mask을 사용할지 사용하지 않을지 결정하는 옵션
			intent.putExtra(decodeString(6, 71, 623), masking + "");
			intent.putExtra(decodeString(6, 60, 1301), backgroundColor);
			intent.putExtra(decodeString(12, 60, magicNumber | 0x344), backgroundKeyPadColor);
			intent.putExtra(decodeString(9, 61, 532), customLogo);
			intent.putExtra(decodeString(15, 61, 796), customLogoLayout);
			intent.putExtra(decodeString(10, encodedStrings[2], encodedStrings[2] | 0x531), functionBar);
			intent.putExtra(decodeString(11, 63, 1367), editViewSize);
			intent.putExtra(decodeString(13, 63, -encodedStrings[698]), editViewHeight);
			intent.putExtra(decodeString(6, encodedStrings[2] + 1, 1565), gravity);
			intent.putExtra(decodeString(2, 78, magicNumber | 0x226), customEditViewLayoutName);
			intent.putExtra(decodeString(13, 63, 1380), customEditViewLayout);
			
			intent.putExtra(decodeString(19, 77, magicNumber | 0x30f), serialNumber8EditView);
			
			intent.putExtra(decodeString(13, 73, 829), okCancelChange);
			//Dynamic CustomLogo Layout
			intent.putExtra(decodeString(22, 30, magicNumber | 0x421), dynamicCustomLogoLayout);
			intent.putExtra(decodeString(5, magicNumber >>> 1, 1554), nfLogo);

			intent.putExtra(decodeString(5, 70, 1254), locale);
			intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, -encodedStrings[444]), customDisplaySize);
			intent.putExtra(decodeString(11, 61, 777), customHeight);
			intent.putExtra(decodeString(10, 61, magicNumber | 0x14f), customWidth);
			intent.putExtra(decodeString(11, 70, 489), localeEnable);
			
			intent.putExtra(decodeString(12, 73, magicNumber | 0x125), okButtonParam);
			intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, 1505), cancelButtonParam);
			intent.putExtra(decodeString(12, 63, 992), editTextParam);
			intent.putExtra(decodeString(14, 71, 609), maxKeyPadHeight);
			intent.putExtra(decodeString(11, 71, magicNumber | 7),marginHeight);
			intent.putExtra(decodeString(15, magicNumber >>> 1, (magicNumber >>> 1) | 0x202), numPadBackground);
			intent.putExtra(decodeString(20, magicNumber >>> 1, magicNumber | 0x228), numKeyPadButtonHeight);
			intent.putExtra(decodeString(14, 77, 8), numPadSrc);
			intent.putExtra(decodeString(8, 72, 216), noPadding);
			intent.putExtra(decodeString(7, 62, magicNumber | 0x44b), fontName);

			intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, 842), customKeypadWidth);
			intent.putExtra(decodeString(21, 61, -encodedStrings[7]), leftMargin);
			intent.putExtra(decodeString(22, 61, -encodedStrings[40]), rightMargin);
			intent.putExtra(decodeString(18, 61, 117), keypadGravity);
			intent.putExtra(decodeString(11, 67, 1447), anyDensity);
			
			// startActivityForResult delivers the keypad's result to this Activity's
			// onActivityResult with request code i.
			Activity a = (Activity) context;
			if (intent != null) {
				a.startActivityForResult(intent, i);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param keyType
	 *            , 100 : 특수키패드 200 : 보안 키패드
	 */

	public void onNFilter(View v, int keyType, int maxLen, final String desc, final String title, int i) {
		// Starts at KEYPADCHAR, so 200 and any value other than 100 give the character keypad; the
		// int keyType is then logged next to the mode chosen.
		long keypadMode = KEYPADCHAR;
		switch (keyType) {
		case 100:
			keypadMode = KEYPADNUM;
			break;
		case 200:
			keypadMode = KEYPADCHAR;
			break;
		}
		NFilterLOG.i(decodeString(magicNumber & 0x7c, 40, 1351), decodeString(27, 13, 32) + keypadMode + decodeString(11, 9, 731) + keyType);
		onNFilter(v, keypadMode, maxLen, desc, title, i);
	}

	/**
	 * Mode 0 keeps the stored charKeyMode, since startKeypadActivity only applies a mode above 0,
	 * and masking -1 keeps the stored masking.
	 */
	public void onNFilter(View v, long keypadMode, int maxLen, final String desc, final String title, final int i) {

		onNFilter(v, keypadMode, null, maxLen, desc, title, 0, i);
	}

	/**
	 * Like the overload above but forwards masking, which is stored when it is 0 or more.
	 */
	public void onNFilter(View v, long keypadMode, int maxLen, final String desc, final String title, int masking, final int i) {
		onNFilter(v, keypadMode, null, maxLen, desc, title, 0, masking, i);
	}

	public void onNFilter(View v, long keypadMode, final String fieldName, final int maxLen, final String desc,
			final String title, int mode, final int i) {
		startKeypadActivity(keypadMode, fieldName, maxLen + "", desc, title, mode, -1, i);
	}

	public void onNFilter(View v, long keypadMode, String fieldName, final int maxLen, String desc, String title, int mode, int masking, final int i) {
		startKeypadActivity(keypadMode, fieldName, maxLen + "", desc, title, mode, masking, i);
	}

	public void onNFilter(View v, long keypadMode, String fieldName, final int maxLen, String desc, String title, int mode, boolean specialPad, final int i) {
		startKeypadActivity(keypadMode, fieldName, maxLen + "", desc, title, mode, -1, i);
	}

	public void onNFilter(View v, long keypadMode, String fieldName, final int maxLen, String desc, String title, int mode, boolean specialPad, boolean isIFrame, final int i) {
		startKeypadActivity(keypadMode, fieldName, maxLen + "", desc, title, mode, -1, i);
	}

	public void onNFilter(View v, long keypadMode, String fieldName, final int maxLen, String desc, String title, int mode, boolean specialPad, int masking, final int i) {
		startKeypadActivity(keypadMode, fieldName, maxLen + "", desc, title, mode, masking, i);
	}

	/**
	 * Passes null for every string and -1 for mode and masking, so the launch reuses the stored
	 * field name, length, description, key mode and masking; the title extra is sent as null.
	 */
	public void onNFilter(View v, long keypadMode, final int i) {
		startKeypadActivity(keypadMode, null, null, null, null, -1, -1, i);
	}

	/**
	 * Forwards to setLayoutSize for callers outside the instance.
	 */
	static void access$7800(NFilter filter) {
		filter.setLayoutSize();
	}

	/** keyType as in onNFilter(View, int, ...): 100 opens the number keypad, any other the char keypad. */
	static void access$8000(NFilter filter, int keyType, String fieldName, String maxLen, String desc, String title, int mode, int requestCode) {
		filter.startKeypadActivity(keyType == 100 ? KEYPADNUM : KEYPADCHAR, fieldName, maxLen, desc, title, mode, -1, requestCode);
	}

	/**
	 * Same as access$8000: 100 selects the number keypad, any other keyType the character keypad,
	 * and the stored masking is kept.
	 */
	static void startInputActivity(NFilter filter, int keyType, String fieldName, String maxLen, String desc, String title, int mode, int requestCode) {
		access$8000(filter, keyType, fieldName, maxLen, desc, title, mode, requestCode);
	}

	/** After the first focus event, focus no longer opens the keypad. */
	static void updateFocusState(NFilter filter) {
		filter.firstEvent = false;
	}

	/**
	 * Launches with the given keypadMode unchanged and masking -1, so the stored masking is kept.
	 */
	final void triggerChar(long keypadMode, String fieldName, String maxLen, String desc, String title, int mode, int requestCode) {
		startKeypadActivity(keypadMode, fieldName, maxLen, desc, title, mode, -1, requestCode);
	}

	/** Hands the keypad the current screen size unless a custom display size was set. */
	final void setLayoutSize() {
		// Reached only through access$7800; it overwrites any width and height given to
		// setCustomDisplaySize(false, ...) with index 0 and index 1 of the real display size.
		if (!customDisplaySize) {
			int[] size = NFilterUtils.getRealDisplaySize(context);
			customWidth = size[0];
			customHeight = size[1];
		}
	}

	/**
	 * Common launcher for the onNFilter overloads and the static helpers. Non-null or in-range
	 * arguments are first written into the fields, so they persist for later launches, and then a
	 * keypad activity for keypadMode is started for a result with the stored options as extras.
	 */
	final void startKeypadActivity(long keypadMode, String fieldName, String maxLen, String desc, String title, int mode, int masking, int requestCode) {
		NFilterLOG.i(decodeString(6, 40, 1559), decodeString(30, 73, 449));
		// Null fieldName, maxLen or desc keep the stored values; a non-numeric maxLen throws
		// NumberFormatException before any launch, and the parsed length is not capped at 64.
		if (fieldName != null) {
			this.fieldName = fieldName.getBytes();
		}
		if(maxLen != null)
			this.maxLen = Integer.parseInt(maxLen);
		if (desc != null) {
			this.desc = desc;
		}

		// Only a mode above 0 replaces charKeyMode, and only masking of 0 or more replaces the
		// stored masking; -1 is the keep-current value the overloads pass.
		if(mode > 0)
			charKeyMode = mode;
		if(masking >= 0)
			this.masking = masking;

		Intent intent = null;

		// The number-keypad keyMode value written below comes from the same decodeString call that
		// handleWebUrlForResult compares URL key modes with and that encryptData tests data
		// against.
		if(keypadMode == KEYPADCHAR) {
			intent = new Intent(context, NFilterChar.class);
			NFilterLOG.i(decodeString(6, 40, 1559), decodeString(19, 69, 1076));
			intent.putExtra(decodeString(3, 71, 902), decodeString(3, 61, 716));
		} else if(keypadMode == KEYPADNUM) {
			intent = new Intent(context, NFilterNum.class);
			intent.putExtra(decodeString(3, 71, 902), decodeString(2, magicNumber >>> 1, 775));
			intent.putExtra(decodeString(13, 73, magicNumber | 0x404), originalKeyPad);
		} else if(keypadMode == KEYPADSERIALNUM) {
			intent = new Intent(context, NFilterSerialNum.class);
			intent.putExtra(decodeString(3, 71, 902), decodeString(8, 77, -encodedStrings[61]));
		}

		if (intent == null) {
			NFilterLOG.i(decodeString(20, 73, -encodedStrings[78]), decodeString(66, 67, 303));
		}
		// Server Public Key 가 URL형태인 경우에 해당 URL파라미터를 추가시켜준다.
		if(xmlUrl != null && !xmlUrl.equals("")) {
			intent.putExtra(decodeString(18, 77, magicNumber | 0x465), xmlUrl);
		} else {
			intent.putExtra(decodeString(15, 77, 102), serverPublicKey);
		}
		// The title is sent as given, including null; desc and the field name come from the fields
		// just updated, and the field-name extra is left out when no name was ever set.
		intent.putExtra(decodeString(4, 78, 1250), title);
		intent.putExtra(decodeString(3, 62, -encodedStrings[16]), this.desc);
		if (this.fieldName != null) {
			intent.putExtra(decodeString(3, magicNumber >>> 1, -encodedStrings[8]), new String(this.fieldName));
		}

		intent.putExtra(decodeString(8, 74, 788), padOption);

		// maxLen travels as a string, and an empty string is always sent under the following name.
		intent.putExtra(decodeString(2, 70, magicNumber - 1), this.maxLen + "");
		intent.putExtra(decodeString(magicNumber & 0x7c, 74, 1227), "");

		intent.putExtra(decodeString(8, 70, 578), leftField);
		intent.putExtra(decodeString(9, 76, 1315), rightField);

		intent.putExtra(decodeString(18, 66, magicNumber | 0x164), honeycombFullscreen);
		intent.putExtra(decodeString(13, 77, 397), shiftDoubleTap);
		intent.putExtra(decodeString(8, 67, 1590), idCardNum);
		intent.putExtra(decodeString(6, 69, magicNumber | 0x527), charKeyMode);

		intent.putExtra(decodeString(14, 74, 1287), plainNormalData);
		intent.putExtra(decodeString(8, 74, 135), plainData);

		intent.putExtra(decodeString(17, 77, 1598), supportsAnyDensity);
		intent.putExtra(decodeString(25, 77, 170), supportsScreenLargeScreens);
		intent.putExtra(decodeString(25, 77, magicNumber | 0x369), supportsScreenSmallScreens);

		intent.putExtra(decodeString(12, 61, 541), customDisplay);
		intent.putExtra(decodeString(5, 67, 1549), wifi);
		intent.putExtra(decodeString(10, 81, magicNumber | 0x10a), wifiEnabled);
		intent.putExtra(decodeString(5, 30, 1571), droidx);
		intent.putExtra(decodeString(8, encodedStrings[2], 270), focusable);
		NFilterLOG.i(decodeString(24, 40, magicNumber | 0x322), decodeString(10, encodedStrings[2], encodedStrings[2] | 0x4ab) + focusable);		
		// Mask을 사용할지 사용하지 않을지 결정하는 옵션
		intent.putExtra(decodeString(6, 71, 623), this.masking + "");
		intent.putExtra(decodeString(6, 60, 1301), backgroundColor);
		intent.putExtra(decodeString(8, 62, magicNumber | 0x243), descColor);
		intent.putExtra(decodeString(12, 60, magicNumber | 0x344), backgroundKeyPadColor);
		intent.putExtra(decodeString(9, 61, 532), customLogo);
		intent.putExtra(decodeString(15, 61, 796), customLogoLayout);
		intent.putExtra(decodeString(10, encodedStrings[2], encodedStrings[2] | 0x531), functionBar);
		intent.putExtra(decodeString(7, 62, 895), descSize);
		intent.putExtra(decodeString(11, 63, 1367), editViewSize);
		intent.putExtra(decodeString(13, 63, -encodedStrings[698]), editViewHeight);
		intent.putExtra(decodeString(6, encodedStrings[2] + 1, 1565), gravity);
		intent.putExtra(decodeString(9, 62, 232), descSecond);
		intent.putExtra(decodeString(14, 62, 811), descSecondColor);
		intent.putExtra(decodeString(13, 62, 1004), descSecondSize);
		intent.putExtra(decodeString(13, 63, 1380), customEditViewLayout);
		intent.putExtra(decodeString(19, 77, magicNumber | 0x30f), serialNumber8EditView);
		
		intent.putExtra(decodeString(10, 77, 22), shiftNumber);
		intent.putExtra(decodeString(4, 27, 825), ASCII);
		intent.putExtra(decodeString(13, 73, 829), okCancelChange);
		//Dynamic CustomLogo Layout
		intent.putExtra(decodeString(22, 30, magicNumber | 0x421), dynamicCustomLogoLayout);
		intent.putExtra(decodeString(5, magicNumber >>> 1, 1554), nfLogo);

		intent.putExtra(decodeString(5, 70, 1254), locale);
		intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, -encodedStrings[444]), customDisplaySize);
		intent.putExtra(decodeString(11, 61, 777), customHeight);
		intent.putExtra(decodeString(10, 61, magicNumber | 0x14f), customWidth);
		intent.putExtra(decodeString(11, 70, 489), localeEnable);

		intent.putExtra(decodeString(12, 73, magicNumber | 0x125), okButtonParam);
		intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, 1505), cancelButtonParam);
		intent.putExtra(decodeString(12, 63, 992), editTextParam);
		intent.putExtra(decodeString(14, 71, 609), maxKeyPadHeight);
		intent.putExtra(decodeString(11, 71, magicNumber | 7),marginHeight);
		
		intent.putExtra(decodeString(15, magicNumber >>> 1, (magicNumber >>> 1) | 0x202), numPadBackground);
		intent.putExtra(decodeString(20, magicNumber >>> 1, magicNumber | 0x228), numKeyPadButtonHeight);
		intent.putExtra(decodeString(14, 77, 8), numPadSrc);
		intent.putExtra(decodeString(8, 72, 216), noPadding);
		intent.putExtra(decodeString(7, 62, magicNumber | 0x44b), fontName);
		
		intent.putExtra(decodeString(magicNumber & 0x7c, (magicNumber & 0x7c) | 0x2d, 842), customKeypadWidth);
		intent.putExtra(decodeString(21, 61, -encodedStrings[7]), leftMargin);
		intent.putExtra(decodeString(22, 61, -encodedStrings[40]), rightMargin);
		intent.putExtra(decodeString(18, 61, 117), keypadGravity);
		intent.putExtra(decodeString(11, 67, 1447), anyDensity);
		

		NFilterLOG.i(decodeString(6, 40, 1559), decodeString(9, 67, 1342));
		Activity a = (Activity) context;
		
		NFilterLOG.i(decodeString(6, 40, 1559), decodeString(20, 59, magicNumber | 0x20f));
		if (intent != null) {
			a.startActivityForResult(intent, requestCode);
		}
	}

	
	/**
	 * Replaces the stored public key with this one before encrypting, so it stays in effect for
	 * later launches. The key is only read when data and dummyData are both non-null; otherwise an
	 * empty string is returned.
	 */
	public String getLocalEncdata(String serverPublicKey, String data, byte[] dummyData) {
		String dEncdata = "";
		if (data != null && dummyData != null) {
			this.serverPublicKey = serverPublicKey.getBytes();
			dEncdata = encryptData(data, dummyData);
		}
		return dEncdata;
	}	
	
	/**
	 * Uses the key already stored by setPublicKey or setXmlURL; returns an empty string when
	 * either argument is null.
	 */
	public String getLocalEncdata(String data, byte[] dummyData) {
		String dEncdata = "";
		if (data != null && dummyData != null) {
			dEncdata = encryptData(data, dummyData);
		}
		return dEncdata;
	}

	/**
	 * Encrypts locally without a keypad: a new NFilterIP completes key setup, a 10-entry
	 * permutation is generated, and the data is either re-encoded digit by digit against that
	 * permutation or encrypted as is. The result is the NFilterIP public key text followed by the
	 * ciphertext, or an empty string when the key-URL exchange fails or data matches neither mode
	 * value.
	 */
	private String encryptData(String data, byte[] dummyData) {
		nFilterIP = new NFilterIP(null);
		String encdata = "";

		// With a key URL, ECDHProtocol must succeed before Rensponder runs; otherwise the stored
		// key bytes are turned back into a String, which needs a key to have been set.
		if (xmlUrl != null && !xmlUrl.equals("")) {
			if(!nFilterIP.ECDHProtocol(xmlUrl))
				return "";
			else 
				nFilterIP.Rensponder();
		} else {
            nFilterIP.setServerPublicKey(new String(serverPublicKey));
			nFilterIP.Rensponder();
		}

		// Each permutation byte is widened with & 0xFF, so byte values 128 to 255 stay positive
		// instead of becoming negative ints.
		byte[] permutationA = nFilterIP.GenPermutation(10);
		int a[] = new int[10];
		for(int i = 0 ; i < permutationA.length; i++) {
			a[i] = permutationA[i] & 0xFF;
		}

		// data equal to the number-keypad mode value takes the digit path: each byte of dummyData
		// is read as one character and parsed as an int, so a non-digit throws
		// NumberFormatException.
		if (data.equals(decodeString(2, magicNumber >>> 1, 775))) {

			final int dummySize = dummyData.length;
			String data1 = "";
			// Example: with dummyData "31" and a starting 7, 3, 1, the digit 3 is found at index 1
			// and the digit 1 at index 2; each index becomes one generateRandomNumbers string, and
			// the strings are joined before encryption. A digit missing from a gives index -1.
			for (int i = 0; i < dummySize; i++) {
				data1 += new String(dummyData, i, 1);
				int num = Integer.parseInt(data1);
				int index = indexOf(a, num);
				data1 = generateRandomNumbers(index);

				encdata += data1;
				data1 = "";

			}
			encdata = nFilterIP.GetPublicKey() + nFilterIP.encrypt(encdata.getBytes());
		} else {

			// data equal to the character-keypad mode value encrypts dummyData unchanged; any
			// other data leaves encdata empty.
			if (data.equals(decodeString(3, 61, 716))) {
				encdata = nFilterIP.GetPublicKey() + nFilterIP.encrypt(dummyData);
			}
		}
		return encdata;
	}
	
	/**
	 * Linear search of the first 10 entries only, returning the first matching index or -1; data
	 * must have at least 10 entries.
	 */
	private static int indexOf(int[] data, int value) {
		for (int i = 0; i < 10; i++) {
			if (data[i] == value) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Takes two padding bytes from nFilterIP: the first, widened to 0..255, seeds GenRandFromSeed,
	 * and the second picks the slot that is overwritten with value, so randomIndex must lie inside
	 * the returned array. The ints are joined without separators, so [4, 0, 9] with value 7 at
	 * index 1 gives "479", and a value of -1 adds a minus sign.
	 */
	private String generateRandomNumbers(int value) {
		byte[] data2 = nFilterIP.GenPadString(1, 10);
		int seedValue = data2[0] & 0xFF;
		int randomIndex = data2[1] & 0xFF;
		int[] pwRNDResult = nFilterIP.GenRandFromSeed(seedValue);
		pwRNDResult[randomIndex] = value;
		String value1 = "";
		for (int i = 0; i < pwRNDResult.length; i++) {
			value1 += pwRNDResult[i];
		}
		return value1;

	}
	
	public void setShiftNumber(boolean shiftNumber) {
		this.shiftNumber = shiftNumber;
	}
	
	public void setViewTopLayoutable(boolean viewTopLayoutable){
		this.viewTopLayoutable = viewTopLayoutable;
	}
	
	//okCancelChange
	public void setOkCancelChange(boolean isChange) {
		this.okCancelChange = isChange;
	}
	
	/**
	 * Stored in pixels after convertDpToPixel, as is marginHeight below; the view paths only
	 * forward a result that is not 0, while the activity launches always send it.
	 */
	public void setMaxKeyPadHeight(int height) {
		this.maxKeyPadHeight  = (int)NFilterUtils.convertDpToPixel(height, context);
	}
	
	public void setMarginHeight(int height) {
		this.marginHeight = (int)NFilterUtils.convertDpToPixel(height, context);
	}
	/**
	 * Always switches customLogoLayout on, even when false is passed, and then stores the dynamic
	 * flag.
	 */
	public void setDynamicCustomLogoLayout(
			boolean dynamicCustomLogoLayout) {
		this.setCustomLogoLayout(true);
		this.dynamicCustomLogoLayout = dynamicCustomLogoLayout;
	}
	
	/**
	 * Scales the logo to a height picked by the display class from getLCD, keeping its aspect
	 * ratio through scaleBitmap. For example a 480x800 portrait screen is class 3, so the logo is
	 * scaled to 44 pixels high; class 15, which covers every unlisted size, keeps the bitmap as
	 * given.
	 */
	public void setNfLogo(Bitmap nfLogo) {
		int mType = this.getLCD();
		switch (mType) {
		case 1:
			nfLogo = scaleBitmap(nfLogo, 30);
			break;
		case 2:
			nfLogo = scaleBitmap(nfLogo, 25);
			break;
		case 3:
			nfLogo = scaleBitmap(nfLogo, 44);
			break;
		case 4:
			nfLogo = scaleBitmap(nfLogo, 36);
			break;
		case 5:
			nfLogo = scaleBitmap(nfLogo, 60);
			break;
		case 6:
			nfLogo = scaleBitmap(nfLogo, 48);
			break;
		case 7:
			nfLogo = scaleBitmap(nfLogo, 60);
			break;
		case 8:
			nfLogo = scaleBitmap(nfLogo, 54);
			break;
		case 9:
			nfLogo = scaleBitmap(nfLogo, 66);
			break;
		case 10:
			nfLogo = scaleBitmap(nfLogo, 55);
			break;
		case 11:
			nfLogo = scaleBitmap(nfLogo, 66);
			break;
		case 12:
			nfLogo = scaleBitmap(nfLogo, 66);
			break;
		case 13:
			nfLogo = scaleBitmap(nfLogo, 98);
			break;
		case 14:
			nfLogo = scaleBitmap(nfLogo, 72);
			break;
		case 15:
			break;
		default:
			nfLogo = null;
			break;
		}
		this.nfLogo = nfLogo;
	}
	
	public void setBackgroundClickClose(boolean backgroundClickClose) {
		this.backgroundClickClose = backgroundClickClose;
	}
	
	/**
	 * Falls back to the device display language when null is passed.
	 */
	public void setLocale(String locale) {
		this.locale = locale == null || locale == "" ? context.getResources().getConfiguration().locale.getDisplayLanguage() : locale;
	}
	
	public void setLocaleEnable(boolean localeEnable) {
		this.localeEnable = localeEnable;
	}
	
	/**
	 * Takes height before width; with customDisplay false, setLayoutSize later replaces both with
	 * the real display size.
	 */
	public void setCustomDisplaySize(boolean customDisplay, int height, int width) {
		this.customDisplaySize = customDisplay;
		this.customHeight = height;
		this.customWidth = width;
	}
	
	public void setRootLayoutName(String rootLayoutName) {
		this.rootLayoutName = rootLayoutName;
	}
	
	public void setAddToolTipYPos(int yPos) {
		this.addToolTipYPos = yPos;
	}

	/**
	 * Scales to newHeight while keeping the width-to-height ratio, the factor being newHeight as a
	 * percentage of height. Example: a 100x200 bitmap scaled to height 50 gives the factor 50 / 2
	 * = 25, so 25% of 100 is 25 wide and 25% of 200 is 50 high; fractions are cut off by the int
	 * casts.
	 */
	private static Bitmap scaleBitmap(Bitmap origin, int newHeight) {
		Bitmap scaled = null;
		try {
			int width = origin.getWidth();
			int height = origin.getHeight();
	
			float newWidth = ((float) newHeight / ((float) height / 100));
			float scaledWidth = (newWidth / (float) 100) * width;
			float scaledHeight = (newWidth / (float) 100) * height;
	
			int w = (int) scaledWidth;
			int h = (int) scaledHeight;
			scaled = Bitmap.createScaledBitmap(origin, w, h, true);
		} catch (NullPointerException e) {
			scaled = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		}
		return scaled;
	}
	
	/**
	 * Classifies the screen by width + height and, within a sum, by height, returning 1 to 15.
	 * Because height is tested, orientation matters: 320x480 (height 480) gives 1 but 480x320
	 * gives 2, and 480x800 gives 3 while 800x480 gives 4. Any sum not listed gives 15.
	 */
	public int getLCD() {
		int mType = 0;
		int[] displaySize = NFilterUtils.getRealDisplaySize(context);
		int width = displaySize[0];
		int height = displaySize[1];
		switch(width + height)
		{
			case 800:
				if(height == 480)
				{
					mType = 1;
					break;
				}
				mType = 2;
				break;
				
			case 1280:
				if(height == 800)
				{
					mType = 3;
					break;
				}
				mType = 4;
				break;
				
			case 1624:
				if(height == 1024)
				{
					mType = 5;
					break;
				}
				mType = 6;
				break;
				
			case 1792: 
				if(height == 1024)
				{
					mType = 7;
					break;
				}
				mType = 8;
				break;
				
			case 2000:
				if(height == 1280)
				{
					mType = 9;
					break;
				}
				mType = 10;
				break;
				
			case 2080:
				if(height == 1280)
				{
					mType = 11;
					break;
				}
				mType = 12;
				
				break;
				
			case 3000:
				if(height == 1920)
				{
					mType = 13;
					break;
				}
				mType = 14;
				break;
				
			default:
				mType = 15;
				break;
		}
		
		return mType;
	}

	
	public void setOriginalKeyPad(boolean originalKeyPad) {
		this.originalKeyPad = originalKeyPad;
	}

	public void setOkButtnParam(int width, int height) {
		// Joins width and height with the same separator from decodeString as setEditTextParam;
		// the keypad activity receives the joined string.
		this.okButtonParam = width + decodeString(0, 0, 254) + height;
	}
	
	public void setCancelButtnParam(int width, int height) {
		this.cancelButtonParam = width + decodeString(0, 0, 254) + height;
	}
	
	public void setEditTextParam(int width, int height, int bottomMargin) {
		this.editTextParam = width + decodeString(0, 0, 254) + height + decodeString(0, 0, 254) + bottomMargin;
	}
	
	public void setNumPadBackground(String path){
		this.numPadBackground = path;
	}
	
	
	public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight) {
		this.numKeyPadButtonHeight = (int)NFilterUtils.convertDpToPixel(numKeyPadButtonHeight, context);
	}

	public void setNumPadSrc(String pressedPath) {
		this.numPadSrc = pressedPath;
	}

	public void setNoPadding(boolean noPadding) {
		this.noPadding = noPadding;
	}
	
	public void setUsingRootLinearLayout(boolean usingRootLinearLayout) {
		this.usingRootLinearLayout = usingRootLinearLayout;
	}
	
	public void setCustomTopToolbar(boolean customTopToolbar) {
		this.customTopToolbar = customTopToolbar;
	}
	
	public void setTopToolbarHeight(int topToolbarHeight) {
		this.CustomTopToolbarHeight = (int)NFilterUtils.convertDpToPixel(topToolbarHeight, context);
	}
	
	public void setPreButtonLayout(int width, int height){
		// Width and height are each converted to pixels before being joined with the separator
		// setCustomLogo uses, so the string carries pixel values; the next and done setters build
		// theirs the same way.
		preButtonLayout = (int)NFilterUtils.convertDpToPixel(width, context) + decodeString(0, 6, 303) + (int)NFilterUtils.convertDpToPixel(height, context);
	}
	
	public void setNextButtonLayout(int width, int height){
		nextButtonLayout  = (int)NFilterUtils.convertDpToPixel(width, context) + decodeString(0, 6, 303) + (int)NFilterUtils.convertDpToPixel(height, context);
	}
	
	public void setDoneButtonLayout(int width, int height){
		doneButtonLayout = (int)NFilterUtils.convertDpToPixel(width, context) + decodeString(0, 6, 303) + (int)NFilterUtils.convertDpToPixel(height, context);
	}
	
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void unregisterReceiver() {
		// Only acts once registerReceiver has created a receiver.
		if (headSetReceiver != null) {
			context.unregisterReceiver(headSetReceiver);
		}
	}
	
	public void registerReceiver(){
		// Each call creates a new HeadSetIntentReceiver and registers it for an intent action from
		// decodeString; unregisterReceiver removes the one most recently created.
		headSetReceiver = new HeadSetIntentReceiver();
		IntentFilter filter = new IntentFilter(decodeString(33, 59, 742));	
		context.registerReceiver(headSetReceiver, filter);
	}
	
	public void setCustomKeypadWidth(int widthPercentage, int leftMargin, int rightMargin, int gravity){
		// widthPercentage must be 1 to 100 inclusive, or IllegalArgumentException is thrown before
		// anything changes. The pixel width comes from the current display width, so 50% of 1080
		// gives 540; margins and gravity of 0 keep their previous values (0, 0 and 1 by default).
		if(!(widthPercentage >0 && widthPercentage<101)){
			throw new IllegalArgumentException(decodeString(28, 46, 369));
		}
		customKeypadWidth = (int) (NFilterUtils.getRealDisplaySize(context)[0] * (float)widthPercentage  / 100);
		
		if(leftMargin !=0){
			this.leftMargin = leftMargin;
		}
		
		if(rightMargin !=0){
			this.rightMargin = rightMargin;
		}
		
		if(gravity !=0){
			this.keypadGravity = gravity;
		}			    
	}
	public void setAnyDensity(boolean anyDensity){
		this.anyDensity = anyDensity;
	}

	// encodedStrings 테이블에서 난독화된 문자열을 복원한다.
	private static String decodeString(int i, int i1, int i2) {
		i1 += 38;
		int i3 = 0;
		char ac[] = new char[i + 1];
		i2 += 4;
		do {
			ac[i3] = (char) i1;
			i2++;
			// Returns right after writing index i and before the next table read, so no entry past
			// i2 + 4 + i is touched.
			if (i3++ == i) {
				return new String(ac);
			}
			i1 = (i1 - encodedStrings[i2]) - 1134;
		} while (true);
	}

}
