package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.layout.ItemDefault440Layout;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public class ListItemAdapter extends ArrayAdapter<String[]> {

    public ArrayList<String[]> list;
    public Context context;
    public String tag;
    public TemplateXMLModel templateModel;
    // Counters only touched by the branches below; they do not affect the built views.
    public static int divisor = getTwo(), addend = 1,
            scratch = getZero(), state = 88;
    public ListItemAdapter(Context context, int textViewResourceId, String tag, ArrayList<String[]> objects, TemplateXMLModel templateXMLModel){
        super(context, textViewResourceId,objects);
        if ((getNinetyTwo() * (addend + getNinetyTwo()) % divisor) != 0) {
            state = 96;
            scratch = 69;
        }
        this.list = objects;
        this.templateModel = templateXMLModel;
        this.tag = tag;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent){
        ItemDefault440Layout view = new ItemDefault440Layout(context);
        if ((getNinetyTwo() * (addend + getNinetyTwo()) % divisor) != 0) {
            state = 99;
            scratch = getNinetyTwo();

        }
        LinearLayout ll = (LinearLayout)view.findViewById(1);

        String onImageURL = templateModel.getListItemBgOnImg(1);
        String offImageURL = templateModel.getListItemBgOffImg(1);

        if(TemplateRenderer.isNotEmpty(onImageURL) && TemplateRenderer.isNotEmpty(offImageURL)){
            TemplateRenderer.setBackground(ll, TemplateRenderer.createSelector(
                    TemplateRenderer.loadDrawable(tag,context.getContentResolver(),onImageURL,context.getResources()),
                    TemplateRenderer.loadDrawable(tag,context.getContentResolver(),offImageURL,context.getResources())));
        }
        if ((state * (addend + state) % divisor) != 0) {
            state = getNinetyTwo();
            scratch = getNinetyTwo();
            if ((state * (addend + state) % divisor) != 0) {
                state = getNinetyTwo();
                scratch = getNinetyTwo();
            }
        }

        String[] row = list.get(position);
        if ((state * (addend + state) % divisor) != 0) {
            state = getNinetyTwo();
            scratch = 46;
        }
        String itemTxt = row[1];

        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(TemplateRenderer.dpToPx(context, 293), TemplateRenderer.dpToPx(context, 40),0));
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setGravity(Gravity.CENTER_VERTICAL);

        String[] txtArr = itemTxt.split(Translator2.decode("\u01bb", '\u00a0', '\u00e0', '\u0003'),-1);

        for(String txtPart : txtArr){

            TextView inTxt = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TemplateRenderer.dpToPx(context, 261/txtArr.length),ViewGroup.LayoutParams.WRAP_CONTENT,0);
            ViewGroup.MarginLayoutParams mgParams = new ViewGroup.MarginLayoutParams(params);
            int leftPadding = TemplateRenderer.dpToPx(context, 5);
            mgParams.setMargins(leftPadding,0,TemplateRenderer.dpToPx(context, 0),0);
            inTxt.setPadding(leftPadding,0,0,0);
            inTxt.setLayoutParams(new LinearLayout.LayoutParams(mgParams));
            inTxt.setGravity(Gravity.CENTER_VERTICAL);
            inTxt.setText(txtPart.replaceAll(Translator2.decode("\u0134\u0134\u0146", '\u001d', '\u00f5', '\u0002'), Translator2.decodeSimple("\uff44\ufef2", '\u008c', '\u0005')));
            if (((state + addend) * state % divisor) != scratch) {
                state = getNinetyTwo();
                int nextScratch = getNinetyTwo();
                if (((state + addend) * state % divisor) != getZero()) {
                    state = getNinetyTwo();
                    scratch = 15;
                }
                scratch = nextScratch;
            }
            inTxt.setTextColor(TemplateRenderer.parseColor(row[2]));
            if(!TemplateRenderer.isNotEmpty(row[3])){
                inTxt.setTextSize(12F);
            }else{
                if ((getNinetyTwo() * (addend + getNinetyTwo()) % getTwo()) != 0) {
                    state = getNinetyTwo();
                    scratch = 94;
                }
                inTxt.setTextSize(Integer.parseInt(row[3]));
            }
            lineLayout.addView(inTxt);
        }
        ll.addView(lineLayout);
        return view;
    }
    public static int getNinetyTwo(){return 92;}

    public static int getZero(){return 0;}

    public static int getTwo(){return 2;}
}
