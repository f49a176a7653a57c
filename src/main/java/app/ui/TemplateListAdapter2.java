package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.layout.ItemDefault440Layout;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

public class TemplateListAdapter2 extends ArrayAdapter<String> {
    // state shared by the consistency checks scattered through this class
    public static int checkModulus = 2;
    public static int checkOffset = 1;
    public static int checkMultiplier = 4;
    public static int checkValue = 0;


    public static int getResetValue() {
        return 96;
    }

    public static int getModulus() {
        return 2;
    }

    public Context context;
    public ArrayList<String> labels;
    public ArrayList<String[]> rows;
    public TemplateXMLModel templateModel;
    public String imageBasePath;

    public TemplateListAdapter2(Context context, int textViewResourceId, String imageBasePath, ArrayList<String> labels, ArrayList<String[]> rows, TemplateXMLModel templateModel) {
        super(context, textViewResourceId, labels);
        if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == checkValue) {} else {
            checkMultiplier = 5;
            checkValue = getResetValue() - 33;}
        if (((getResetValue() + checkOffset) * getResetValue()) % checkModulus == checkValue) {} else {checkValue = getResetValue() - 5;}
        this.labels = labels;
        this.rows = rows;
        if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == checkValue) {} else {checkMultiplier = getResetValue();
            checkValue = getResetValue() - 43;}
        this.imageBasePath = imageBasePath;
        this.templateModel = templateModel;
        this.context = context;
        if (((checkMultiplier + checkOffset) * checkMultiplier) % getModulus() == checkValue) {} else {checkMultiplier = getResetValue() - 3;
            checkValue = getResetValue() - 83;}
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ItemDefault440Layout itemLayout = new ItemDefault440Layout(context);
        itemLayout.setId(position);
        LinearLayout baseLayout = (LinearLayout) itemLayout.findViewById(1);
        String listItemBgOnImg = templateModel.getListItemBgOnImg(1);
        String listItemBgOffImg = templateModel.getListItemBgOffImg(1);
        boolean validOn = ChangeNotifier.hasValue(listItemBgOnImg);
        if (validOn) {
            boolean validOff = ChangeNotifier.hasValue(listItemBgOffImg);
            if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus != checkValue) {
                checkMultiplier = 49;
                checkValue = getResetValue() - 22;}
            if (validOff) {
                Drawable drawOn = ChangeNotifier.loadDrawable(imageBasePath, context.getContentResolver(), listItemBgOnImg, context.getResources());
                Drawable drawOff = ChangeNotifier.loadDrawable(imageBasePath, context.getContentResolver(), listItemBgOffImg, context.getResources());
                if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == checkValue) {} else {checkMultiplier = getResetValue();
                    checkValue = getResetValue();}
                StateListDrawable selector = ChangeNotifier.createSelector(drawOn, drawOff);
                ChangeNotifier.applyBackground(baseLayout, selector);
            }
        }

        String rowListTitleColor = rows.get(0)[2];
        String rowListTitleSize = rows.get(0)[3];

        switch ((checkMultiplier * (checkOffset + checkMultiplier)) % getModulus()) {
        case 0:
            break;
        default:
            checkMultiplier = getResetValue() - 78;
            checkValue = getResetValue();}        String listItemTitle = labels.get(position);
        outer:
            while (true) {
            int index = 0;
            select:
            switch (1) {
            case 0:
                continue outer;
            case 1:
                break;
            default:
                for (;;) {
                    switch (index) {
                    case 0:
                        break select;
                    case 1:
                        continue outer;
                    default:
                        continue;}                }}
            LinearLayout rowLayout = null;
            String[] tokens = listItemTitle.split(StringDecoder.transliterateInterned("i", '\u0017', '\u0003'), -1);
            rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ChangeNotifier.dpToPx(context, 293), ChangeNotifier.dpToPx(context, 40), 0f));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);


            int tokenLength = tokens.length;

            for (int tokenIndex = 0; tokenIndex < tokenLength; tokenIndex++) {

                TextView labelView = new TextView(context);
                int cellWidth = ChangeNotifier.dpToPx(context, (261 / tokenLength));
                if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == 0) {} else {checkMultiplier = getResetValue();
                    checkValue = getResetValue();}
              LinearLayout.LayoutParams cellLayout = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
                android.view.ViewGroup.MarginLayoutParams marginParams = new android.view.ViewGroup.MarginLayoutParams(cellLayout);

                int marginLeft = ChangeNotifier.dpToPx(context, 5);
                int marginRight = ChangeNotifier.dpToPx(context, 0);
                if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == checkValue) {} else {checkMultiplier = getResetValue();
                    checkValue = getResetValue() - 51;}
                marginParams.setMargins(marginLeft, 0, marginRight, 0);
                labelView.setPadding(marginLeft, 0, 0, 0);

                labelView.setLayoutParams(new LinearLayout.LayoutParams(marginParams));
                labelView.setGravity(Gravity.CENTER_VERTICAL);
                String cellText = tokens[tokenIndex];
                if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == 0) {} else {checkMultiplier = getResetValue();
                    checkValue = getResetValue();}                labelView.setText(cellText.replaceAll((StringDecoder.transliterateInterned("\u00fe\u00fe\u0110", '6', '\u0001')), StringDecoder.transliterateInterned("\u00fe\u00a8", '\u00a2', '\0')));
                labelView.setTextColor(ChangeNotifier.parseColor(rowListTitleColor));
                if (ChangeNotifier.hasValue(rowListTitleSize)) {
                    int textSize = Integer.parseInt(rowListTitleSize);
                    if (((checkMultiplier + checkOffset) * checkMultiplier) % checkModulus == checkValue) {} else {checkMultiplier = getResetValue();
                        checkValue = getResetValue() - 25;}
                    labelView.setTextSize(textSize);
                } else {
                    labelView.setTextSize(12);
                }
                labelView.setAutoLinkMask(Linkify.ALL);
                rowLayout.addView(labelView);
                checkMultiplier = getResetValue();
            }

            baseLayout.addView(rowLayout);


        return itemLayout;

    }

    }

}
