/*
 * Builds the tablet contact screen: it inflates the layout, sets the host activity's title bar if
 * present, fills the two toll-free labels, and sends taps on six text views and one image to
 * either a dial intent or a view intent. Both intents are created once in the constructor and
 * reused; onClick replaces their data URI before each startActivity call. Phone entries dial the
 * number shown in the tapped view, while the toll-free entries and the image open web pages from
 * string resources.
 */
package ca.quanerio.qc.view.tablet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.quanerio.qc.R;

/**
 *  Application: ContactUs
 */

public class TabletContactUsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Reused for every phone tap; ACTION_DIAL opens the dialer with the number filled in but does
	 * not place the call.
	 */
	private Intent callIntent;
	private Intent linkIntent;

	public TabletContactUsFragment() {
		this.callIntent = new Intent(Intent.ACTION_DIAL);
		this.linkIntent = new Intent(Intent.ACTION_VIEW);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.contact_us_fragment, container, false);
		
		// Titlebar
		TextView title = (TextView)getActivity().findViewById(R.id.top_bar_content_title);

		// The title view belongs to the host activity, not to this fragment's layout, so it may be
		// absent; a null result skips the title.
		if (title != null) {			
			title.setText(R.string.contact_us);
		}
		
		// Toll-free labels: prefix followed by the Canada Direct text.
		((TextView)view.findViewById(R.id.lb_call_assistance_tollfree)).setText(getString(R.string.lbl_call_frais_vires_tablet)+" " + getString(R.string.assistance_canada_direct));
		((TextView)view.findViewById(R.id.lb_call_prolongation_tollfree)).setText(getString(R.string.lbl_call_frais_vires_tablet)+" " + getString(R.string.prolongation_canada_direct));

		// ClickListner
		view.findViewById(R.id.tv_call_assistance_ca).setOnClickListener(this);
		view.findViewById(R.id.tv_call_assistance_others).setOnClickListener(this);
		view.findViewById(R.id.tv_call_assistance_tollfree).setOnClickListener(this);
		view.findViewById(R.id.tv_call_prolongation_ca).setOnClickListener(this);
		view.findViewById(R.id.tv_call_prolongation_others).setOnClickListener(this);
		view.findViewById(R.id.tv_call_prolongation_tollfree).setOnClickListener(this);
		view.findViewById(R.id.imgLienBlueCross).setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.tv_call_assistance_ca:
			// The number comes from the tapped view's own text, so the shown label and the dialed
			// number always match; for example, the text 514-555-0100 becomes the URI
			// tel:514-555-0100.
			this.callIntent.setData(Uri.parse("tel:" + ((TextView) view).getText()));
			startActivity(callIntent);

			break;
		case R.id.tv_call_assistance_others:
			this.callIntent.setData(Uri.parse("tel:" + ((TextView) view).getText()));		
			startActivity(callIntent);
			break;

		// Toll-free entries open a web page from a string resource instead of dialing, so their
		// displayed text is never read.
		case R.id.tv_call_assistance_tollfree:
			this.linkIntent.setData(Uri.parse(getString(R.string.website_canada_direct)));		
			startActivity(linkIntent);
			break;

		case R.id.tv_call_prolongation_ca:
			this.callIntent.setData(Uri.parse("tel:" + ((TextView) view).getText()));
			startActivity(callIntent);
			break;
			
		case R.id.tv_call_prolongation_others:
			this.callIntent.setData(Uri.parse("tel:" + ((TextView) view).getText()));
			startActivity(callIntent);
			break;

		case R.id.tv_call_prolongation_tollfree:
			this.linkIntent.setData(Uri.parse(getString(R.string.website_canada_direct)));	
			startActivity(linkIntent);
			break;

		case R.id.imgLienBlueCross:
			this.linkIntent.setData(Uri.parse(getString(R.string.website_quanerio)));	
			startActivity(linkIntent);
			break;
		}
	}
}
