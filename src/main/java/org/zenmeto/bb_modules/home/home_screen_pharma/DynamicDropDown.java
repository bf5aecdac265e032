/*
 * Builds a dropdown popup of buttons from a JSON description and shows it above or below a parent
 * view. showPopup flattens the "buttonsOnRows" rows into PopupItems, each holding text styling,
 * view styling and a target. Its width is a percentage of the screen width, and its height comes
 * from the measured items plus density-based padding per row. Tapping an item reports the target
 * to the host activity through DropDownViewClick, dismisses the popup and, when the tracker is on
 * and ref is non-empty, sends an analytics event.
 */
package org.zenmeto.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDropDown implements View.OnClickListener{
	/**
	 * Set from the host activity on every showPopup call and used by the item click listener.
	 */
	private DropDownViewClick dropdownClickInterface;
	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	 /**
	  * drawableId is used as a percentage of the popup width base. ref labels the analytics
	  * action. A JSONException is thrown when "buttonsOnRows", "position", or a target's "id" or
	  * "Extra" is missing.
	  */
	 public void showPopup(final Activity context, View anchor, JSONObject dropdownObject, int drawableId, View parentView, final String ref) throws JSONException
     {
     	final ArrayList<PopupItem> itemList =new ArrayList<PopupItem>();
     	try {
			// A failed cast is only logged, and the field keeps whatever value it held before.
			dropdownClickInterface=(DropDownViewClick)context;
		} catch (ClassCastException e) {
			LogCatManager.printLog(e);
		}
     	adobeAnalyticsTracker = new AdobeAnalyticsTracker(context);
     	Point p = new Point();
       
        // Inflate the dropdown layout
        LinearLayout viewGroup = (LinearLayout) context.getLayoutInflater().inflate(R.layout.dropdown_fragment, (ViewGroup)parentView, false);
      
        // Creating the ListView
        ListView listView = (ListView) viewGroup.findViewById(R.id.dropdownPopup);
        
        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
       
        popup.setBackgroundDrawable(new BitmapDrawable());
       
        // dynamically creating the buttons
        
        //get buttons from json 
        
        JSONArray buttonsArray = dropdownObject.getJSONArray("buttonsOnRows");
        int rows = buttonsArray.length();
       //position top or bottom
        String position=dropdownObject.getString("position");
        
        // Flattening is row by row, so rows [[A,B],[C]] give items A, B, C with rows = 2. The row
        // count, not the item count, drives the padding later.
        for (int i = 0; i < rows; i++) {			
        	int columns = buttonsArray.getJSONArray(i).length();
			for (int j = 0; j < columns; j++) {
				JSONObject jsonBtnInfo = buttonsArray.getJSONArray(i).getJSONObject(j);
				
				//getting role of title 
				JSONObject jsonTitleAttr = jsonBtnInfo.optJSONObject("title");
				
				//getting targets
				JSONObject jsonEventTargetObj = jsonBtnInfo.optJSONObject("onClick");
				// Each button must have "title" and "onClick.android" objects, because the results
				// of these optJSONObject calls are used directly.
				JSONObject jsonTargetObj = jsonEventTargetObj.optJSONObject("android");
				
				// initialising TextViewBehavior
				TextViewBehavior textBehavior = new TextViewBehavior(jsonTitleAttr.optString("text"),Behavior.getColors(jsonTitleAttr.optJSONArray("textColor"))[0],jsonTitleAttr.optInt("fontSize"),null,jsonTitleAttr.optBoolean("fontWeightBold"));
				textBehavior.setFontFamily(jsonTitleAttr.optString("fontFamily"));
				if(jsonTitleAttr.optString("gravity")!=null){
					textBehavior.setGravity(jsonTitleAttr.optString("gravity"));
				}
				
				//initialising ViewBehavior
				ViewBehavior buttonBehavior = new ViewBehavior(context, jsonBtnInfo);

				//initialising target
				Target t = new Target(jsonTargetObj.getInt("id"), jsonTargetObj.getString("Extra"));
				
				PopupItem ppi = new PopupItem(textBehavior, buttonBehavior, t);
				itemList.add(ppi);
			}
		}
        
		// Despite its name, this holds physical pixels, not dp.
		int dpWidth = context.getResources().getDisplayMetrics().widthPixels;
       
		// different dimensions for tabs and for phones
		if (AppViewType.getInstance(context).isTabletModeActivated()) {
			// On tablets the base is 35% of the screen; for example, 1200 px becomes 420.
			dpWidth = ((dpWidth * 35) / 100);
		}    
		
        final PopupAdapter adapter=new PopupAdapter(context,R.id.textTitle,itemList);
        listView.setAdapter(adapter); 
      
        // the color of the divider between the list items
        int dividerColor = 0;
    	//use the divider color only when one is given
        if (dropdownObject.optJSONArray("listDividerColor") != null && dropdownObject.optJSONArray("listDividerColor").length() > 0) {
		dividerColor = Behavior.getColors(dropdownObject.getJSONArray("listDividerColor"))[0];
    	}

        // A colour value of 0 is treated the same as no colour. That branch removes the divider
        // and swaps the popup background for a transparent one.
        if (dividerColor != 0) {
			// setting the color of the divider
			int[] dColors = { dividerColor, dividerColor, dividerColor };
			GradientDrawable divider = new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, dColors);
			listView.setDivider(divider);
			// The divider is 3 pixels high.
			listView.setDividerHeight(3);
		} else {
			listView.setDividerHeight(0);
			ColorDrawable c = new ColorDrawable(0);
			popup.setBackgroundDrawable(c);
		}
        
        // the listener for the clics on the ListView items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {  
            	PopupItem selectedItem=(PopupItem)adapter.getItem(pos);
            	
            	//executing the target 
        		Target recvtaregt=selectedItem.getTarget();
        		// The module name is always "#View", and only the first extra of the target is
        		// passed on.
        		dropdownClickInterface.dropdownItemClicked("#View",recvtaregt.getId(),recvtaregt.getExtras()[0]);
        		popup.dismiss();
        		
        		if(adobeAnalyticsTracker.isOn()){
        			AdobeAnalyticsBehaviour aAnalyticsBehaviour=AdobeAnalyticsBehaviour.getInstance();
    				// The log data item is looked up under the key "1"; if it is absent, category
    				// stays null.
    				AdobeLogDataItem adobeLogDataItem=	aAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(1));
    				
    				//Code for Adobe
    				HashMap contextData =  new HashMap();
    				
    				//category
    				String category=  adobeLogDataItem != null ? adobeLogDataItem.getCategoryName() : null;
    				
    				
    				// For example, ref "Menu" and extra "Contact" give "Menu : Contact".
    				String ActionName	= ref + " : " 	+ recvtaregt.getExtras()[0]+"";
    				
    				// No event is sent when ref is empty. When a category exists it is sent as
    				// "@category" along with the action.
    				if(ref.length()>0)
    				{
    				
    					if(category != null && category.length() > 0)
    					{
    						contextData.put("@category", category);
    						String logText = "Category-> "+ contextData.get("@category") + " Action-> "+ActionName;
    	    				Log.d("Adobe Analytics : ", logText);
    	    				
    	    				adobeAnalyticsTracker.sendAnalyticsEvent(ActionName, contextData);//SET CATEGORY - ACTION
    					}
    					else
    					{
    						adobeAnalyticsTracker.sendAnalyticsEvent(ActionName, contextData);			//SET ACTION ONLY
    						String logText = " Action-> "+ActionName; 
    	 					Log.d("Adobe Analytics : ", logText);
    					}
    				
    				}
    			
        		}
        		        		
        		// Code for Adobe ends	
        		
            }
        });
	
        
		
		// setting the popup content
		popup.setContentView(viewGroup);
		
        // Making the popup focusable lets it take key input such as Back.
        popup.setFocusable(true);
        
        //  Calculate location of anchor
        Rect anchorRect = new Rect();
           
        anchor.getGlobalVisibleRect(anchorRect);   // top left (x, y)  
      
        p.x = anchorRect.left;

        p.y = anchorRect.bottom;        
        
        int screenPercentage = 1;
        // For example, a 1080 px phone width with drawableId 80 gives a width of 864 px.
        screenPercentage = (int) (dpWidth*(drawableId/100.0f));
  
        
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(screenPercentage);
      
        // finding the entire height of popup window
         int height1 = 0;
    	 // Each item is created afresh and measured without constraints so its natural heights can
    	 // be summed. The "top" placement needs this total before the WRAP_CONTENT popup is shown.
    	 for (int i = 0; i < adapter.getCount(); i++) {
             View listItem = adapter.getView(i, null,listView);
             listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
             height1 += listItem.getMeasuredHeight() ;
         }

    	 // extra spacing per row depending on the screen density
    	 int density= context.getResources().getDisplayMetrics().densityDpi;
    	 int heightInPixel=0;
         // Extra pixels per row by density bucket, with 15 used above 640 dpi; for example, 320
         // dpi with 3 rows gives 39 px of padding.
         if (density <= 160) {
        	 heightInPixel=6;
         } else if (density <= 240) {
        	 heightInPixel=9;
         } else if (density <= 320) {
        	 heightInPixel=13;
         } else if (density <= 480) {
        	 heightInPixel=18;
         } else if (density <= 640) {
        	 heightInPixel=21;
         } else {
        	 heightInPixel=15; 
         }
        int padding= rows*heightInPixel;
	   
      //set the popup to upper or below the drawer button
	     if(position.equals("top"))
		   {    // shown above the parent view
	    		// The negative y offset lifts the popup by its own height, the parent's height and
	    		// the padding, so it sits above parentView. For example, 300 + 120 + 39 gives an
	    		// offset of -459.
	    		popup.showAsDropDown(parentView,0,-(height1+parentView.getHeight()+padding),Gravity.TOP | Gravity.START);
	    	
		   }
		   else 
		   { 
		    	// Any position other than "top" shows the popup directly below parentView with no
		    	// offset.
		    	popup.showAsDropDown(parentView); 

		   }	 
		 
     }
	 
	 /**
	  * Implemented by the host activity, which receives "#View", the target id and the first extra
	  * of the tapped item.
	  */
	 public interface DropDownViewClick
	 {
		 void dropdownItemClicked(String moduleName,int target,
					String evarExtra);
	 }
	@Override
	public void onClick(View view) {
		
	}

	 
}
