package com.quarenex.smartshinhan;

import android.view.View;

import app.ui.Translator2;

public class MainNewActivity$42
	implements View.OnClickListener {

	public MainNewActivity$42(
		MainNewActivity activity ) {
		super( );

		// The state/marker updates are opaque filler around the real work and do not affect it.
		int current = MainNewActivity$42.state;
		switch( current * ( MainNewActivity$42.step + current ) % twoValue( ) ) {
			case  0:
				break;
			default:
				MainNewActivity$42.state = 15;
				MainNewActivity$42.marker = 21;
				break;
		}
		int sum = MainNewActivity$42.state + oneValue( );
		if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
			MainNewActivity$42.state = nextState( );
			MainNewActivity$42.marker = 3;
		}
		int snapshot = MainNewActivity$42.state;
		if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
			MainNewActivity$42.state = nextState( );
			MainNewActivity$42.marker = 77;
		}
		if( sum * snapshot % twoValue( ) != MainNewActivity$42.marker ) {
			if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
				MainNewActivity$42.state = 28;
				MainNewActivity$42.marker = nextState( );
			}
			MainNewActivity$42.state = 91;
			MainNewActivity$42.marker = 98;
		}

		this.this$0 = activity;

		if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
			MainNewActivity$42.state = 87;
			MainNewActivity$42.marker = nextState( );
		}
		if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
			MainNewActivity$42.state = nextState( );
			MainNewActivity$42.marker = 48;
		}
	}

	public static int nextState( ) {
		return 74;
	}

	public static int twoValue( ) {
		return 2;
	}

	public static int oneValue( ) {
		return 1;
	}

	@Override
	public void onClick( View view ) {
		MainNewActivity activity = this.this$0;
		int before = ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus;
		if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
			if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
				MainNewActivity$42.state = 56;
				MainNewActivity$42.marker = nextState( );
			}
			MainNewActivity$42.state = 76;
			MainNewActivity$42.marker = nextState( );
		}
		if( before != MainNewActivity$42.marker ) {
			int next = nextState( );
			switch( next * ( MainNewActivity$42.step + next ) % twoValue( ) ) {
				case  0:
					break;
				default:
					MainNewActivity$42.state = 48;
					MainNewActivity$42.marker = nextState( );
					int current = MainNewActivity$42.state;
					switch( current * ( MainNewActivity$42.step + current ) % MainNewActivity$42.modulus ) {
						case  0:
							break;
						default:
							MainNewActivity$42.state = 32;
							MainNewActivity$42.marker = nextState( );
							break;
					}
					break;
			}
			MainNewActivity$42.state = nextState( );
			MainNewActivity$42.marker = 89;
			int sum = nextState( ) + MainNewActivity$42.step;
			if( sum * nextState( ) % MainNewActivity$42.modulus != MainNewActivity$42.marker ) {
				MainNewActivity$42.state = 67;
				MainNewActivity$42.marker = nextState( );
			}
		}
		try {
			activity.gotoSubPage( Translator2.translate(
					"\uff65\uff5a\uff55\uff5f\uff71\uff42\uff42\uff49\uff71\uff42\uff42\uff49\uff40\uff7a\uff86\uff7f\uff7e",
					'/',
					'\u00bf',
					'\u0000' ),
					null );
		}
		catch( Exception failure ) {
			if( ( MainNewActivity$42.state + MainNewActivity$42.step ) * MainNewActivity$42.state % twoValue( ) != MainNewActivity$42.marker ) {
				MainNewActivity$42.state = nextState( );
				MainNewActivity$42.marker = nextState( );
			}
			throw sneakyThrow( failure );
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}

	public static int state = 20;

	public static int step = 1;

	public static int modulus = 2;

	public static int marker;

	public final MainNewActivity this$0;

}
