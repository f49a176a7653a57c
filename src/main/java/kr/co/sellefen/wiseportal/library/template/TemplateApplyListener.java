/*
 * Stores file paths handed back through the apply-data callback on the owning Template25's base
 * instance, choosing by type how each path is kept.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.net.Uri;

import java.io.File;

import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;

class TemplateApplyListener implements OnApplyDataListener
{
        final Template25 outer;

        TemplateApplyListener(Template25 _outer){
            outer = _outer;
    }

       @Override
       public void onApplyData(String filepath,int type) {
           // Type 0 is stored as a file Uri built from the path and type 1 as the plain path
           // string; any other type changes nothing.
           switch (type)
           {
               case 0:
               {
                   File file = null;

                   file = new File(filepath);
                   outer.getBaseInstance().setImageUri(Uri.fromFile(file));

                   break;
               }
               case 1:
               {
                   outer.getBaseInstance().setPhotoImgPath(filepath);
                   break;
               }

           }
        }
}
