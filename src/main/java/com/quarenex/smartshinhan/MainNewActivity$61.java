/*
 * Click listener that dismisses the CAlertDialog it is handed, after the constructor has kept the
 * given activity in owner. Both methods run parity checks on shared public static fields. Starting
 * from state 46, increment 1, modulus 2 and guard 0, every evaluated check matches, and no field
 * changes.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$61 implements CDialogInterface.OnClickListener {

	public static int state = 46;
	public final MainNewActivity owner;
	public static int two(){
		return 2;
	}
	public static int increment = 1;
	public static int modulus = 2;
	public static int guard;
	public static int five(){
		return 5;
	}
	public static int one(){
		return 1;
	}
	public MainNewActivity$61(MainNewActivity activity)	{
		super();
		// obfuscating arithmetic on the static counters
		if((state+increment)*state%modulus!=guard){
			state=five();
			guard=27;
		}
		// 46*47 = 2162, and 2162%2 = 0, so the nested block that rewrites state and increment is
		// skipped.
		int alpha=(state*(increment+state))%modulus;
		if(alpha!=0){
			state =49;

			alpha=(five()*(increment+five()))%modulus;
			switch(alpha){
			case 0:
				break;
			default:
				state=82;increment=five();
				break;
			}
			increment=five();
			int previousState=state;
			alpha=(state+increment)*state%modulus;
			if(alpha!=guard){
				state=five();guard=five();
			}
			alpha=(previousState*(increment+previousState))%modulus;	
			if(alpha!=0){
				state=five();increment=43;
				int alpha2 = (state*(one()+state))%modulus;
				if(alpha2!=0){
					state=five();
					increment=five();
				}
			}
		}
		// Uses the constant five() rather than state: (5+1)*5 = 30 and 30%2 = 0, so with guard
		// still 0 nothing is reset.
		if((five()+increment)*five()%two()!=guard){
			state=five();guard=6;
		}
		if(false){
			if((state+increment)*state%modulus!=guard){
				state=five();guard=five();
			}
		}
		owner = activity;
	}
	

	@Override
	public void onClick(CAlertDialog dialog, int id) {
		// 46*47%2 = 0 selects case 0, which leaves state and guard unchanged before the dialog is
		// dismissed.
		int alpha = state*(one()+state)%modulus;
		switch(alpha){
		case 0:
			break;
		default:
			state=16;guard=82;
			break;	
		}dialog.dismiss();
		return;
		
	}
}
