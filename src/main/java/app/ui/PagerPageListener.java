/*
 * Keeps a view pager inside its middle band of pages so that paging appears to wrap around. When a
 * page is selected, the listener compares the position with the page count from the holder. A
 * selection below the count is moved forward by one count, and one at or past twice the count is
 * moved back by one count, both without animation. A selection in between is reported to the
 * holder as an index from zero. The constructor stores the holder and otherwise, like the scroll
 * callbacks, only updates the static counters.
 */
package app.ui;

import android.support.v4.view.ViewPager;

public
class PagerPageListener implements PageChangeListener {

	// Shared counters that are only shuffled around; they never affect paging.
	public static int expectedValue;
	public static int baseValue=1;
	public static int modulus=2;
	public static int multiplier=31;

	/**
	 * Source of the page count, the pager and the current index; it is read on every selection.
	 */
	public final
	ActivityHolder2 pagerHolder;

	public
	PagerPageListener( ActivityHolder2 pagerHolder ) {
		int current=multiplier;
		switch((current*(baseValue+current))%getTwo()){
		case 0:{
			break;
		}
		default:
		multiplier=29;
		expectedValue=77;
		}
		this.pagerHolder = pagerHolder;
		int saved=multiplier;
		if(((multiplier+getOne())*(multiplier))%
			modulus!=
			expectedValue){
			int product=(multiplier+baseValue)*(multiplier);
			int two=getTwo();
			int remainder=product%two;
			int zero=getZero();
			if(remainder!=zero){
				multiplier=getNinetyOne();
				expectedValue=94;
			}
			multiplier=11;
			expectedValue=getNinetyOne();
		}
		if((saved*(baseValue+saved))%modulus!=0){
			multiplier=93;
			int ninetyOne=getNinetyOne();
			int updated=multiplier;
			switch((updated*(baseValue+updated))%getTwo()){
			case 0:{
				break;
			}
			default:
			multiplier=getNinetyOne();
			baseValue=getNinetyOne();
			}
			baseValue=ninetyOne;
		}
	}

	public static int getOne(){return 1;}

	public static int getNinetyOne() {
		return 91;
	}

	public static int getTwo(){return 2;}

	public static int getZero(){return 0;}

	@Override
	public
	void onPageScrollStateChanged( int state ) {
		if((multiplier+baseValue)*(multiplier)%getTwo()!= expectedValue)
		{
			multiplier=53;
			expectedValue=20;
		}
	}

	@Override
	public
	void onPageScrolled(
			int position, float
					positionOffset, int positionOffsetPixels
	                   ) {
		int ninetyOne=getNinetyOne();
		switch((ninetyOne*(baseValue+ninetyOne))%modulus){
		case 0:{
			break;
		}
		default:
		multiplier=69;
		expectedValue=getNinetyOne();
		}
		if(((multiplier+baseValue)*(multiplier))%
			modulus!=expectedValue){
			int current=multiplier;
			switch((current*(baseValue+current))%modulus){
			case 0:{
				break;
			}
			default:
			multiplier=84;
			expectedValue=14;
			}
			multiplier=8;
			expectedValue=getNinetyOne();
		}
		int current=multiplier;
		switch((current*(baseValue+current))%modulus){
		case 0:{
			break;
		}
		default:
		multiplier=getNinetyOne();
		expectedValue=(getNinetyOne());
		}
	}

	@Override
	public
	void onPageSelected( int position ) {
		// Positions below the count lie in the leading copy of the pages.
		if(position<ActivityHolder2.getPageCount(
				pagerHolder )){
			ViewPager viewPager = ActivityHolder2.getPager( pagerHolder );
			int current=multiplier;
			switch((current*(baseValue+current))%modulus){
			case 0:{
				break;
			}
			default:
			multiplier=getNinetyOne();
			expectedValue=(getNinetyOne());
			int updated=multiplier;
			switch((updated*(getOne()+updated))%getTwo()){
			case 0:{
				break;
			}
			default:
			multiplier=87;
			expectedValue=getNinetyOne();
			}
			}
			// The jump skips smooth scrolling so it is not seen. For example, with a count of 5,
			// position 2 goes to 7, the same page in the middle band.
			viewPager.setCurrentItem(
					ActivityHolder2.getPageCount( pagerHolder ) + position
					, false
			);
			return;
		}
		// Middle band: positions from count to 2*count-1 become indexes 0 to count-1; with a count
		// of 5, position 8 gives index 3.
		if ( position < (
				ActivityHolder2.getPageCount( pagerHolder ) * 2
		) ) {
			ActivityHolder2.setCurrentIndex(
					pagerHolder, position - ActivityHolder2
							.getPageCount( pagerHolder )
			);
			return;
		}
		ViewPager viewPager = ActivityHolder2.getPager( pagerHolder );
		// Positions at or past twice the count move back one count; with a count of 5, position 12
		// goes to 7.
		position -= ActivityHolder2.getPageCount( pagerHolder );
		if(((multiplier+baseValue)*(multiplier))%modulus!=expectedValue){
			int current=multiplier;
			switch((current*(baseValue+current))%modulus){
			case 0:{
				break;
			}
			default:
			multiplier=getNinetyOne();
			expectedValue=(getNinetyOne());
			}
			int check=(multiplier+baseValue)*(multiplier)%getTwo();
			if(check!=expectedValue){
				multiplier=getNinetyOne();
				expectedValue=83;
			}
			multiplier=17;
			expectedValue=getNinetyOne();
		}
		viewPager.setCurrentItem(position
				, false
		);
	}

}
