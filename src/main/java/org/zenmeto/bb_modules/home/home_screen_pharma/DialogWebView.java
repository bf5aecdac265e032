package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.zenmeto.bb_modules.content.content_view.TouchActionDetector;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

public class DialogWebView extends Fragment {
	String REQUEST_FROM="requestFrom";
    private OnLoadFragment loadFragment;
   	private NetworkManager webManager;
   	private GestureDetector detector;
	private Context context;
	

	/**
	 * The context is stored before inititalize runs, because the NetworkManager created there is
	 * built from it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zoom_content_view, container,
				false);
		context=getActivity();
		inititalize(view);
		return view;

	}

	private void inititalize(View view) {
		//get data from bundle
		String htmlPage = getArguments().getString("htmlPage");
		boolean isVisionTest=getArguments().getBoolean("isVisionTest");
		webManager=new NetworkManager(context);
		
		ImageView btnClosePopup;
		WebView webView = (WebView) view.findViewById(R.id.webviewTocZoom);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(htmlPage);

		btnClosePopup = (ImageView) view.findViewById(R.id.btnClosePopup);
		
		btnClosePopup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeFragment();
			}
		});
		
		// Handles link clicks inside the page
		webView.setWebViewClient(new WebViewClient() {
			@SuppressLint("CommitTransaction")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return overrideClicks(url);
				
			}
			@TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				return overrideClicks(request.getUrl().toString());
			}
			
			@SuppressLint("CommitTransaction")
			boolean overrideClicks(String url){
		
			if (url.contains("www.")) {
					
					// When offline, an alert built from the shared strings is shown and the popup
					// stays open.
					if(webManager.isConnected()){
					loadFragment.onLoadFragment(1006, url);
				

					}else{
												MessageAlertDialog popUp2 = new MessageAlertDialog(CommonStringBehavior
														.getInstance()
														.getInternetConnErrorMsg());						
												popUp2.setPositiveButton(true);
												popUp2
														.setPositiveButtonText(CommonStringBehavior
																.getInstance().getOkButtonTitle());
												popUp2.show(
														getFragmentManager()
																.beginTransaction(), "popUp",
														true);
									}
				
				
			} else {
				
				if (url.contains("ref_")) {
				
				// Only the text between the first and any second "ref_" is used; for example
				// "a/ref_chapter2" gives "chapter2", which is sent on as "chapter2.html".
				String[] urlParts=url.split("ref_");
					
					if(urlParts[1]!=null){
					if(urlParts[1].contains(".html")){
						loadFragment.onLoadFragment(9, urlParts[1]);
					}else{
						loadFragment.onLoadFragment(9, urlParts[1]+".html");
					}
					
					// Only the "ref_" path closes this popup after handing the page to the host;
					// the 1006 path leaves it open underneath.
					closeFragment();
				}
				
			}
			}
			return true;
			}
		});

		// In vision test mode the page is closed by a touch gesture instead of the close button
		if (isVisionTest) {
			btnClosePopup.setVisibility(View.GONE);
			TouchActionDetector touchActionDetector = new TouchActionDetector();
			detector = new GestureDetector(getActivity(), touchActionDetector);
			touchActionDetector.setAction(new Callback() {

				@Override
				public Object callback(Object... parameters) {
					// The callback's first parameter is the action code; only a double tap
					// (DOUBLE_TAP) closes the page.
					int distance = Integer.parseInt(parameters[0].toString());
					if (distance == TouchActionDetector.DOUBLE_TAP) {
						closeFragment();
					}
					return null;
				}
			});
			// The detector's result is returned, so events the detector reports as consumed are
			// not passed on to the WebView.
			webView.setOnTouchListener(new View.OnTouchListener() {
						@Override
				public boolean onTouch(View view, MotionEvent event) {
					return detector.onTouchEvent(event);
				}
			});
						}
		
	}

    /**
     * Older platforms call only this overload, while newer ones call onAttach(Context), which may
     * also call this one; both assign the same host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
 
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        loadFragment = (OnLoadFragment) activity;
      
    }
    
	@Override
	public void onAttach(Context context) {
	    super.onAttach(context);
	    loadFragment = (OnLoadFragment) context;
	}
   
	/**
	 * Removes this fragment from the manager that holds it, using slide_out for both animations.
	 * commit only schedules the removal, so it happens after the current event finishes.
	 */
	private void closeFragment() {
		getFragmentManager().beginTransaction().setCustomAnimations(
				R.animator.slide_out, R.animator.slide_out).remove(this)
				.commit();
	}
   
}
