/*
 * Presents three mutually exclusive start-page options as pairs of on/off images and stores the
 * choice in AppPrefs. onCreate loads the preferences before init, because init reads them right
 * away. init inflates the layout, wires the click listeners and writes the current settings to the
 * debug log. It then replays a click on the stored option so that onClick draws the initial state.
 * onClick flips the image pairs and writes the new choice. The close button saves the preferences
 * and finishes the activity.
 */
package com.quarenex.smartshinhan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.quarenex.smartshinhan.ApplicationImpl;
import com.quarenex.smartshinhan.R;

import common.AppPrefs;
import common.CharCipher;
import common.CodePointIterator;
import common.DebugLog;
import common.KeyMask;
import common.KeyNonce;
import common.KeyOffset;
import common.KeySalt;
import common.KeySeed;
import common.KeyShift;
import common.KeyTable;
import common.LabelDecoder;
import common.MessageDecoder;
import common.PhraseDecoder;
import common.TextDecoder;
import common.ValueDecoder;

public class StartPageSetting extends BaseActivity implements View.OnClickListener{
    
    
    /**
     * Assigned in onCreate before init runs, because init reads it at once; onClick writes the
     * chosen option back to it.
     */
    public AppPrefs prefs;
    
    /**
     * Each option is a pair: the "off" image is the tap target and the "on" image marks the
     * current choice, and onClick keeps one image of each pair visible.
     */
    public ImageView imgBtnOn1;
    public ImageView imgBtnOff1;    
    public ImageView imgBtnOn2;
    public ImageView imgBtnOff2;    
    public ImageView imgBtnOn3;
    public ImageView imgBtnOff3;
    
    private Context ctx;
    
    private ImageView imgBtnClose;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView in init, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        prefs = AppPrefs.getInstance(getApplicationContext());
        init();
        // Runs after init, so the font pass reaches the views that init inflated.
        ApplicationImpl.setGrobalFont(this,getWindow().getDecorView());
    }

    private void init(){
        setContentView(R.layout.view_start_page_setting);
        
        imgBtnOn1 =(ImageView)findViewById(R.id.btn_select_on1);
        imgBtnOff1 =(ImageView)findViewById(R.id.btn_select_off1);
        imgBtnOn2 =(ImageView)findViewById(R.id.btn_select_on2);
        imgBtnOff2 =(ImageView)findViewById(R.id.btn_select_off2);
        imgBtnOn3 =(ImageView)findViewById(R.id.btn_select_on3);
        imgBtnOff3 =(ImageView)findViewById(R.id.btn_select_off3);
        
        // The "on" images get this listener too, but onClick has no case for their ids, so tapping
        // the current choice does nothing.
        imgBtnOn1.setOnClickListener(this);
        imgBtnOff1.setOnClickListener(this);
        imgBtnOn2.setOnClickListener(this);
        imgBtnOff2.setOnClickListener(this);
        imgBtnOn3.setOnClickListener(this);
        imgBtnOff3.setOnClickListener(this);
        
        findViewById(R.id.img_btn_close).setOnClickListener(this);
        
        StringBuilder offBuilder = new StringBuilder();
        // The runtime key is XORed with a constant and cut to 16 bits, so it wraps into the short
        // range. Each code point is raised by three times the key plus its index: with a key of
        // 10, index 2 rises by 32.
        short offKey = (short) (KeySalt.get() ^ 0xffffca59);
        // Sized by the literal's char count, which is never below its code point count, so the
        // writes stay in bounds.
        int[] offCodes = new int["".length()];
        CodePointIterator offIterator = new CodePointIterator("");
        int offLength = 0;
        while (offIterator.hasNext()) {
            int codePoint = offIterator.next();
            CharCipher cipher = CharCipher.of(codePoint);
            offCodes[offLength] = cipher.fromCode(offKey + offKey + offKey + offLength + cipher.toCode(codePoint));
            offLength++;
        }
        // The current off flag is appended for the debug record.
        String offMessage = offBuilder.append(new String(offCodes, 0, offLength)).append(prefs.isOff()).toString();
        
        short tagKey = (short) (KeySeed.get() ^ 0xffff9cfa);
        int[] tagCodes = new int["".length()];
        CodePointIterator tagIterator = new CodePointIterator("");
        int tagLength = 0;
        while (tagIterator.hasNext()) {
            int codePoint = tagIterator.next();
            CharCipher cipher = CharCipher.of(codePoint);
            // This runs opposite to the loop above: it subtracts three times the key plus the
            // index.
            tagCodes[tagLength] = cipher.fromCode(cipher.toCode(codePoint) - (tagKey + tagKey + tagKey + tagLength));
            tagLength++;
        }
        // Every later debug record in init reuses this tag.
        String tag = new String(tagCodes, 0, tagLength);
        DebugLog.record(tag, offMessage);
        
        StringBuilder pageBuilder = new StringBuilder();
        short pageKey = (short) (KeyShift.get() ^ 0x6a78);
        short pageStep = (short) (KeyShift.get() ^ 0x2674);
        int[] pageCodes = new int["".length()];
        CodePointIterator pageIterator = new CodePointIterator("");
        int pageLength = 0;
        while (pageIterator.hasNext()) {
            int codePoint = pageIterator.next();
            CharCipher cipher = CharCipher.of(codePoint);
            int code = cipher.toCode(codePoint);
            short[] table = KeyTable.KEYS;
            // XOR binds looser than * and +, so the table entry is XORed with index * step + key,
            // and the table index wraps by modulo. With step 2 and key 5, index 3 uses table[3 %
            // length] ^ 11.
            pageCodes[pageLength] = cipher.fromCode(code - (table[pageLength % table.length] ^ pageLength * pageStep + pageKey));
            pageLength++;
        }
        DebugLog.record(tag, pageBuilder.append(new String(pageCodes, 0, pageLength)).append(prefs.getStartPage()).toString());
        
        // The off flag takes precedence over any stored start page, so option 3 is drawn whenever
        // the flag is set.
        if(prefs.isOff()){
            // Replaying a click reuses onClick's visibility logic, and it also writes the same
            // value back to prefs.
            onClick(imgBtnOff3);
        } else {
            // An empty stored page also falls to option 2. If neither comparison matches, no click
            // is replayed and the layout's own visibility stays.
            if (prefs.getStartPage().equals(TextDecoder.decode("", (short) (KeyOffset.get() ^ 0x3082))) || prefs.getStartPage().equals("")) {
                DebugLog.record(tag, LabelDecoder.decodeKeyed("", (short) (KeySeed.get() ^ 0xffffef75), (short) (KeySeed.get() ^ 0xffffb432)) + imgBtnOff2);
                onClick(imgBtnOff2);
            } else if (prefs.getStartPage().equals(TextDecoder.decodeKeyed("", (short) (KeyNonce.get() ^ 0xa27), (short) (KeyNonce.get() ^ 0x4311)))) {
                DebugLog.record(tag, PhraseDecoder.decodeKeyed("", (short) (KeyMask.get() ^ 0x3da0), (short) (KeyMask.get() ^ 0x43e8)) + imgBtnOff1);
                onClick(imgBtnOff1);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back is ignored here; the page is left through the close button.
    }
    /**
     * Each off-image case shows its own on image, hides the other two on images and shows their
     * off images, then stores the choice. Options 1 and 2 store a start page name, while option 3
     * only sets the off flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_off1:
                imgBtnOn1.setVisibility(View.VISIBLE);
                imgBtnOff1.setVisibility(View.GONE);
                imgBtnOn2.setVisibility(View.GONE);
                imgBtnOff2.setVisibility(View.VISIBLE);
                imgBtnOn3.setVisibility(View.GONE);
                imgBtnOff3.setVisibility(View.VISIBLE);
                prefs.setStartPage(MessageDecoder.decode("", (short) (KeyMask.get() ^ 0x7e91)));
                break;
            case R.id.btn_select_off2:
                imgBtnOn2.setVisibility(View.VISIBLE);
                imgBtnOff2.setVisibility(View.GONE);
                imgBtnOn1.setVisibility(View.GONE);
                imgBtnOff1.setVisibility(View.VISIBLE);
                imgBtnOn3.setVisibility(View.GONE);
                imgBtnOff3.setVisibility(View.VISIBLE);
                prefs.setStartPage(ValueDecoder.decode("", (short) (KeyMask.get() ^ 0x7982)));
                break;
            case R.id.btn_select_off3:
                imgBtnOn2.setVisibility(View.GONE);
                imgBtnOff2.setVisibility(View.VISIBLE);
                imgBtnOn1.setVisibility(View.GONE);
                imgBtnOff1.setVisibility(View.VISIBLE);
                imgBtnOn3.setVisibility(View.VISIBLE);
                imgBtnOff3.setVisibility(View.GONE);
                prefs.setOff(true);
                break;
                
            // The close button is the only way out of this page, because back is ignored.
            case R.id.img_btn_close:
                AppPrefs settings = AppPrefs.getInstance(getApplicationContext());
                short saveKey = (short) (KeyMask.get() ^ 0x7895);
                int[] saveCodes = new int["".length()];
                CodePointIterator saveIterator = new CodePointIterator("");
                int saveLength = 0;
                while (saveIterator.hasNext()) {
                    int codePoint = saveIterator.next();
                    CharCipher cipher = CharCipher.of(codePoint);
                    int code = cipher.toCode(codePoint);
                    short[] table = KeyTable.KEYS;
                    // Precedence makes this the table entry XOR (key + index): with key 4 at index
                    // 1, the code point drops by table[1 % length] ^ 5.
                    saveCodes[saveLength] = cipher.fromCode(code - (table[saveLength % table.length] ^ saveKey + saveLength));
                    saveLength++;
                }
                settings.save(new String(saveCodes, 0, saveLength));
                finish();
                break;
            default:
                break;
        }
    }

}
