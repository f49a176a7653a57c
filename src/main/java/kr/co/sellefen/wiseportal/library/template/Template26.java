/*
 * Sets up a template screen: templateInit installs a default layout as the content view and stores
 * a template id, then displayTempalte renders the stored models into that layout, relying on
 * templateInit having run first.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.widget.LinearLayout;

import kr.co.sellefen.wiseportal.library.layout.DefalutTemplateLayout;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

import app.ui.Translator2;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;

public class Template26 extends BaseTemplate {
    @Override
    public void templateInit() {
      getBaseInstance().setTotalLayout(
          new DefalutTemplateLayout(this));

      setContentView(getBaseInstance().getTotalLayout());
      getBaseInstance().setTemplateId(
          Translator2.decrypt("\uff6a\uff6e", 'n', 'Z', '\0'));
    }

    @Override
    public void displayTempalte() {
      // Looks up the child view with id 1 in the installed layout as the render target.
      LinearLayout layout = (LinearLayout) getBaseInstance().getTotalLayout()
          .findViewById(1);

      // Falls back to an empty data model when none has been set.
      if (getBaseInstance().getDataModel() == null) {
        getBaseInstance().setDataModel(
            new DataXMLModel());
      }
      WMCommonUtil.render(this,
          layout,
          getBaseInstance().getXmlModel(), getBaseInstance().getDataModel(),
          getBaseInstance().getSiteDir(), mClickListener,
          getBaseInstance().isDataXmlFlg());
    }
}
