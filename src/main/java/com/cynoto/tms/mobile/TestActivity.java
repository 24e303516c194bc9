/*
 * Builds a screen in code with no layout file: a 20-pixel status bar above two 200-pixel
 * TicketCardViews filled from one sample ticket. The second card is wrapped in a FrameLayout, so
 * the same card is shown under a different parent.
 */
package com.cynoto.tms.mobile;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.mobile.view.TicketCardView;
import com.cynoto.tms.mobile.view.TicketStatusBarView;

public class TestActivity extends AbstractActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		
		TicketStatusBarView s = new TicketStatusBarView(this);
		s.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
		l.addView(s);
		
		// Only the number, reason and total are set; the other ticket fields keep their defaults.
		TmsTicket t = new TmsTicket();
		t.setNumber("218643");
		t.setReason("JUMP");
		t.setTotal(153.58);
		
		
		TicketCardView sv = new TicketCardView(this);
		sv.set(t);
		sv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		l.addView(sv);
		
		TicketCardView sv2 = new TicketCardView(this);
		sv2.set(t);
		sv2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		
		FrameLayout fl = new FrameLayout(this);
		fl.addView(sv2);
		
		l.addView(fl);
		
		setContentView(l);
	}
	
	
}
