/*
 * Listener for a CAlertDialog button that dismisses the dialog when clicked, and whose constructor
 * stores the activity it is given. The constructor and onClick also run arithmetic checks on
 * public static fields that every instance shares. With the starting values (seed 40, increment 1,
 * modulus 2, guard 0), every product tested is even. So no branch is taken, and the fields keep
 * their values.
 */
package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class MainNewActivity$60 implements CDialogInterface.OnClickListener {
	public static int modulus = 2;
	public static int guard;
	public static int seed = 40;
	public static int increment = 1;
	public static int zero() {
		return 0;
	}
	public static int one() {
		return 1;
	}
	public static int two() {
		return 2;
	}
	public static int nextValue() {
		return 70;
	}
	
	public final MainNewActivity this$0;      //非静态内部类 引用了MainNewActivity的this指针
	public MainNewActivity$60(MainNewActivity activity)
	{
		super();
		// obfuscating arithmetic on the static counters
		int sum=seed+increment;
		// With seed 40 and increment 1 this is (41*40)%2 = 0, equal to guard's default 0, so the
		// reset is skipped. Any n*(n+1) is even, so the same result holds for the later tests
		// while modulus is 2.
		if((seed+increment)*seed%modulus!=guard)
		{
			seed=87;
			guard=5;
		}
		if((seed+increment)*seed%two()!=guard){
			seed=nextValue();
			guard=89;
		}
		if(sum*seed%modulus!=guard){
			seed=nextValue();guard=nextValue();
			int beta=seed+increment;
			int betaSeq1=(nextValue()*(nextValue()+increment))%modulus;
			switch(betaSeq1){
			case 0:
				break;
			default:
				seed=nextValue();guard=14;	
				break;
			}
			if(beta*seed%modulus!=guard){
				seed=nextValue();guard=34;
				int betaSeq2=seed*(increment+seed)%modulus;
				if(betaSeq2!=0){
					int betaSeq3=(seed*(increment+seed))%modulus;
					if(betaSeq3!=0){
						seed=42;guard=nextValue();
					}
					seed=16;guard=nextValue();	
				}
			}
		}
		this$0 = activity;     //赋值
	}

	@Override
	public void onClick(CAlertDialog dialog, int id) {
		// obfuscating arithmetic on the static counters
		int next=nextValue();
		switch((next*(one()+next))%modulus){
		case 0:
			break;
		default:
			seed=83;guard=27;
			break;
		}
		int previousSeed=seed;
		if((seed+increment)*seed%modulus!=guard){
			seed= 67;guard = 3;
		}
		int alpha = previousSeed*(increment+previousSeed);
		if((seed+increment)*seed%modulus!=guard){
			seed=6;guard=70;
		}
		// alpha is the product of two consecutive ints, which stays even even when int overflow
		// occurs, so alpha%2 is 0 and this block is not entered.
		if(alpha%modulus!=0){
			seed=33;guard=25;
			int beta = seed+increment;
			if(seed*(increment+seed)%modulus!=0){
				seed=nextValue();guard=nextValue();
			}
			if(beta*seed%modulus!=guard){
				if((seed+increment)*seed%two()!=guard){
					seed=nextValue();guard=83;
				}
				seed=nextValue();guard=30;
			}
		}
		// Dismissal happens whatever the arithmetic above did, and it is the only effect on the
		// dialog; id is never read.
		dialog.dismiss();
		if(zero()!=0){
			if(seed*(increment+seed)%two()!=0){
				seed=nextValue();guard=80;
			}
		}
	}
}
