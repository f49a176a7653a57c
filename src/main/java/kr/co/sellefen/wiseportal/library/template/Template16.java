package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;

import support.StringDecoder;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template16 extends BaseTemplate {
    // Bookkeeping counters; they are updated but never affect the template itself.
    public static int multiplier = 1;
    public static int modulus = 2;
    public static int remainder;
    public static int counter = 50;

    public Template16() {
        super();
        int product = Template16.counter * (Template16.multiplier + Template16.counter);
        if (product % modulus != 0) {
            Template16.counter = 14;
            Template16.multiplier = getStep();
            int step = getStep();
            int factor = Template16.multiplier;
            if ((Template16.counter + Template16.multiplier) * Template16.counter % modulus != remainder) {
                Template16.counter = getStep();
                remainder = getStep();
            }
            if (step * (factor + step) % modulus != 0) {
                Template16.counter = 11;
                Template16.multiplier = 89;
                int nextStep = getStep();
                if (nextStep * (Template16.multiplier + nextStep) % modulus != 0) {
                    Template16.counter = 69;
                    remainder = 25;
                }
            }
        }
    }

    public static int getStep() {
        return 40;
    }

    public static int getModulus() {
        return 2;
    }

    public static int getUnit() {
        return 1;
    }

    @Override
    public void displayTempalte() {
        LinearLayout layout = (LinearLayout) getBaseInstance().getTotalLayout().findViewById(1);
        WMCommonUtil.render(this, layout, getBaseInstance().getXmlModel(), getBaseInstance().getSiteDir(),
                mClickListener);
        if ((counter + multiplier) * counter % modulus != remainder) {
            counter = 8;
            remainder = getStep();
        }
        if ((counter + getUnit()) * counter % modulus != remainder) {
            counter = getStep();
            remainder = 37;
        }
        if ((getStep() + multiplier) * getStep() % modulus != remainder) {
            counter = 94;
            remainder = 2;
        }
    }

    @Override
    public void templateInit() {
        WMBaseTemplateInterface baseInstance = getBaseInstance();
        if (Template16.counter * (Template16.multiplier + Template16.counter) % getModulus() != 0) {
            Template16.counter = 39;
            remainder = 23;
        }
        baseInstance.setTotalLayout(new DefalutTemplateLayout(this));
        setContentView(getBaseInstance().getTotalLayout());
        WMBaseTemplateInterface currentInstance = getBaseInstance();
        int step = getStep();
        int factor = Template16.multiplier;
        int product = step * (factor + step);
        if ((Template16.counter + Template16.multiplier) * Template16.counter % modulus != remainder) {
            Template16.counter = 32;
            remainder = 51;
        }
        if (product % modulus != 0) {
            Template16.counter = getStep();
            remainder = getStep();
        }
        if (Template16.counter * (Template16.multiplier + Template16.counter) % modulus != 0) {
            Template16.counter = 86;
            remainder = getStep();
        }
        if ((Template16.counter + Template16.multiplier) * Template16.counter % modulus != remainder) {
            Template16.counter = getStep();
            remainder = getStep();
        }
        currentInstance.setTemplateId(StringDecoder.translateInterned(";@", '{', 'q', '\u0001'));
    }
}
