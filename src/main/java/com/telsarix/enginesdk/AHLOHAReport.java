/*
 * Holds one immutable fault report. Reports are built through AHLOHAReportBuilder, which checks
 * that the module, fault type and function IDs were set before the private constructor packs them
 * into errCode and assembles errMsg from app metadata. AHLOHAClient reads the fault type and error
 * ID to filter reports, then passes the whole report to native code. The no-argument constructor
 * yields zero IDs, a zero errCode and a null errMsg.
 */
package com.telsarix.enginesdk;

public class AHLOHAReport
{
	private final static String TAG = "AHLOHAReport";
    
	/**
	 * Marks an unset builder field. The setters reject negative values for three of the fields, so
	 * -17 in any of those can only mean the field was never set.
	 */
	private final static int INT_INIT_VALUE = -17;
    private final static int MAX_PACKAGE_NAME = 20;
    static final int CRASH_CODE = 0x8000;
    
    private final int moduleID;
    private final int faultType;
    private final int funcID;
    private final int errID;
    private final String errMsg;
    
    private int errCode;

    /**
     * These are plain mutable ints rather than an enum; callers compare them with ==, and each
     * value ends up in the top byte of errCode.
     */
    public static final class FAULT_TYPE
    {
        static int ERROR = 0x10;
        static int EXCEPTION = 0x20;
        static int CRASH = 0;
        static int STATISTICS = 0x30;

        FAULT_TYPE() {}
    }
    
    AHLOHAReport()
    {
    	moduleID = 0; faultType = 0; funcID = 0; errID = 0; errMsg = null;
    }
    
    private AHLOHAReport(AHLOHAReportBuilder builder)
    {
        // Example: moduleID 2, ERROR 0x10, funcID 3 and errID -1 give top byte 0x12, next byte
        // 0x03 and low bits 0xFFFF, so errCode is 0x1203FFFF. Module bits below 0x10 merge with
        // the fault type bits.
        this.moduleID = builder.moduleID;
        this.faultType = builder.faultType;
        this.funcID = builder.funcID;
        this.errID = builder.errID;
        // module/fault type in the top byte, function in the next byte, error ID in the low 16 bits
        this.errCode = ((this.moduleID | this.faultType) << 24) | ((this.funcID & 0xFF) << 16) | (this.errID & 0xFFFF);
        
        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        String model = MetadataManager.getString(MetadataManager.ID.METADATA_ID_DEVICE_NAME);
        
        // A package name longer than 20 characters keeps only its last 20; e.g. a 25-character
        // name keeps substring(5).
        String pkgName = MetadataManager.getString(MetadataManager.ID.METADATA_ID_APP_PACKAGE_NAME);
        if (pkgName != null) {
            int len = pkgName.length();
            if (len > MAX_PACKAGE_NAME) {
            	pkgName = pkgName.substring(len - MAX_PACKAGE_NAME);
            }
        }
        
        // The message is package;versionCode;model, followed by ;errMsg when the builder had one;
        // a null package name or model is appended as the text null.
        StringBuilder msg = new StringBuilder();
        msg.append(pkgName); msg.append(";");
        msg.append(versionCode); msg.append(";");
        msg.append(model);

        if (builder.errMsg != null) {
        	msg.append(";");
        	msg.append(builder.errMsg);
        }
        
        this.errMsg = msg.toString();
    }

    public int getFaultType()
    {
        return faultType;
    }

    public int getModuleID()
    {
        return moduleID;
    }

    public int getFuncID()
    {
        return funcID;
    }

    public int getErrID()
    {
        return errID;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public String getErrMsg()
    {
        return errMsg;
    }

    public static class AHLOHAReportBuilder
    {
        private int moduleID = INT_INIT_VALUE;
        private int faultType = INT_INIT_VALUE;
        private int funcID = INT_INIT_VALUE;
        private int errID = INT_INIT_VALUE;
        private String errMsg = null;

        AHLOHAReportBuilder setModuleID(int moduleID) throws IllegalArgumentException
        {
            if (moduleID < 0)
            {
                throw new IllegalArgumentException("module ID cannot be negative"); 
            }
            
            this.moduleID = moduleID;
            return this;
        }

        AHLOHAReportBuilder setFaultType(int faultType) throws IllegalArgumentException
        {
            if (faultType < 0)
            {
                throw new IllegalArgumentException("fault type cannot be negative"); 
            }
            
            this.faultType = faultType;
            return this;
        }

        AHLOHAReportBuilder setFuncID(int funcID) throws IllegalArgumentException
        {
            if (funcID < 0)
            {
                throw new IllegalArgumentException("function ID cannot be negative");
            }

            this.funcID = funcID;
            return this;
        }

        /**
         * Neither this setter nor build checks the error ID, so an unset ID stays -17 and packs
         * into errCode as 0xFFEF.
         */
        AHLOHAReportBuilder setErrID(int errID)
        {
            this.errID = errID;
            return this;
        }

        AHLOHAReportBuilder setErrMsg(String errMsg)
        {
            this.errMsg = errMsg;
            return this;
        }

        /**
         * Throws IllegalStateException when the module ID, fault type or function ID still holds
         * the sentinel.
         */
        public AHLOHAReport build()
        {
            if (moduleID == INT_INIT_VALUE)
            {
                throw new IllegalStateException("module id not setted");
            }

            if (faultType == INT_INIT_VALUE)
            {
                throw new IllegalStateException("fault type not setted");
            }

            if (funcID == INT_INIT_VALUE)
            {
                throw new IllegalStateException("func id not setted");
            }

            return new AHLOHAReport(this);
        }
    }
}
