/*
 * Action-mode callback for the number top layout's edit text. It inflates the context menu and
 * applies the chosen item: item 1 pastes through the layout's helper when a paste is pending, item
 * 2 puts the layout's copy text back, and item 3 does nothing. Every click ends the action mode.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NumTopActionModeCallback implements ActionMode.Callback
{
    private NFilterNumTopLayout layout;


    NumTopActionModeCallback(NFilterNumTopLayout nfilterNumTopLayout)
    {
        layout = nfilterNumTopLayout;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case 1:
                if(layout.paste)
                {
                    // pasteData returns the new cursor count, which is stored along with the
                    // pasted text as confirmEditText.
                    int i = layout.openhelper.pasteData(layout._editText.getText().toString());
                    layout.paste = false;
                    layout.confirmEditText = layout._editText.getText().toString();
                    layout.cursorCount = i;
                }
                break;
            case 2:
                layout._editText.setText(layout.copy);
                break;
            case 3:
                break;
        }
        layout.mActionMode.finish();
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        actionMode.getMenuInflater().inflate(R.menu.context_menu, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode)
    {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework that the menu needed no update.
        return false;
    }
}
