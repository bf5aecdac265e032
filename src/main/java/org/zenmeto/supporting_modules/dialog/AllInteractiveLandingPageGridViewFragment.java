/*
 * Shows the downloaded tools from the home-screen database as a paged grid, with a row of page
 * indicators, a navigation bar and a search field above it. onAttach takes the host activity as
 * both the view loader and the history listener. onCreateView then sets the background, builds the
 * pages through setAdapter and getGridFragments, and wires up the top bar and search through
 * initialiseAllHome. Each page is a grid fragment that gets its items as a bundle list under
 * "arrayList". onStop records the screen in history using the ID and from arguments read while the
 * view was built.
 */
package org.zenmeto.supporting_modules.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import org.zenmeto.bb_modules.search.SearchBehavior;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.zenmeto.tablet_view.AppViewType;

public class AllInteractiveLandingPageGridViewFragment extends BaseFragment implements View.OnClickListener
{
	private GuidelineHomeViewBehaviour homeBehaviour;
	private static final String BACKGROUND_TAG = "backgroundTag";
	private String backgroundImage;
	/**
	 * Application context taken in onAttach; the database handler and the page-indicator inflater
	 * use it.
	 */
	private Context context;
	private ViewPager viewPager;
	private OnLoadViewInterface OnLoadViewInterface;
	private LinearLayout pagerButtons;
	private PagerAdapter pageAdapter;
	String[] gridConfig;
	static int i;
	/**
	 * Each PagerAdapter constructor overwrites this with its page list, so it holds the pages of
	 * the most recently built adapter, shared across all instances.
	 */
	public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp;
	/**
	 * Stays "0" until initialiseAllHome reads the ID argument; saveInHistory uses whatever value
	 * is set when onStop runs.
	 */
	private String itemID="0";
	private OnSaveHistoryListener historyListener;
	private String from;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		context = activity.getApplicationContext();
		// Both casts require the host activity to implement OnLoadViewInterface and
		// OnSaveHistoryListener; otherwise attaching throws ClassCastException.
		OnLoadViewInterface = (org.zenmeto.bb_modules.home.home_screen_association.common.OnLoadViewInterface) activity;
		historyListener=(OnSaveHistoryListener)activity;
	}
	@Override
	public void saveInHistory()
	{
		HistoryBase historyBase=new HistoryBase(HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE);
		historyBase.setDataNode(new LandingPageAllInteractiveHistoryDataNode(from,itemID,1018,"LandingPageView"));
		historyListener.onSaveHistory(historyBase);
	}
	@Override
	public void onStop() 
	{
		super.onStop();
		saveInHistory();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container, false);
		
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) 
		{
			// In tablet mode, 40% of the screen width in pixels must reach 550 or the orientation
			// is locked to landscape; 1280 px gives 512 and locks, while 1440 px gives 576 and
			// leaves it unchanged.
			int w = (40 * getResources().getDisplayMetrics().widthPixels) / 100;
			if (w < 550) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
		BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		// The image name is kept in the field: null means it has not been looked up yet, so it is
		// fetched for the current orientation, and an empty name becomes null so the colour
		// fallback below applies.
		if (backgroundImage == null)
		{
			backgroundImage = org.zenmeto.behavior.appbehavior.AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		}
		else if(backgroundImage.length() == 0)
		{
			backgroundImage = null;
		}
		if (backgroundImage != null && isAdded())
		{
			bitmapsHolder.setBitmapWithoutBound(view, org.zenmeto.behavior.appbehavior.Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage);
		}
		else if(view.getTag() == null || !view.getTag().toString().equals(BACKGROUND_TAG))
		{
			// Without an image, the background becomes a gradient of the design background colour,
			// unless the root view is already tagged with BACKGROUND_TAG.
			ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(org.zenmeto.behavior.appbehavior.AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
		}

			// The pager and indicator row must be found before setAdapter, which uses both.
			viewPager = (ViewPager) view.findViewById(R.id.pager);
			pagerButtons = (LinearLayout) view.findViewById(R.id.llpageindicator);
			setAdapter();
			initialiseAllHome(view);

		return view;
	}

	/**
	 * Builds the page fragments, binds them to a child-fragment adapter and then adds one
	 * indicator view per page to pagerButtons; getItem and onPageScrolled both read those
	 * indicators by page index, so they must exist before the pager creates pages.
	 */
	private void setAdapter() 
	{
		List<AllInteractiveLandingPageGridAdapter> fragments = getGridFragments();
		this.pageAdapter = new PagerAdapter(getChildFragmentManager(),fragments);
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int arg0) 
			{
			}
			@Override
			public void onPageScrolled(int pageIndex, float arg1, int arg2)
			{
				// Restyles every indicator on each scroll callback: the one at pageIndex gets the
				// active drawable and colour, all others the passive ones; the background is read
				// back and cast to GradientDrawable, so both drawables must be shapes.
				for (int i = 0; i < pageAdapter.getCount(); i++)
				{
					if (pageIndex == i)
					{
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
						GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
						drawable.setColor(org.zenmeto.behavior.appbehavior.AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
					}
					else
					{
						pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
						GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).getBackground();
						drawable.setColor(org.zenmeto.behavior.appbehavior.AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) 
			{
			}
		});

		for (int i = 0; i < pageAdapter.getCount(); i++)
		{
				View page = getPageIndicator();
				pagerButtons.addView(page);
		}
	}

	/**
	 * True once any later entry is downloaded and typed Tool (case-insensitive), so a full page is
	 * closed only if another tile will follow it.
	 */
	private static boolean hasDownloadedToolAfter(List<GuidelineFolderItem> tools, int index)
	{
		for (int j = index + 1; j < tools.size(); j++)
		{
			GuidelineFolderItem next = tools.get(j);
			if (next.isDownloaded && "Tool".equalsIgnoreCase(next.getItemType())) return true;
		}
		return false;
	}

	/**
	 * Splits the downloaded Tool items into pages of up to Constants.itemsinSGLPage tiles, and the
	 * items left after the loop form one final page, which may be empty; with 9 per page, 20 tools
	 * give 9, 9 and 2, exactly 18 give 9 and 9 because the second page stays open and becomes the
	 * final one, and no tools give one empty page.
	 */
	private List<AllInteractiveLandingPageGridAdapter> getGridFragments() 
	{
		List<AllInteractiveLandingPageGridAdapter> fragments = new ArrayList<AllInteractiveLandingPageGridAdapter>();
		int itemsInGLPage = org.zenmeto.behavior.appbehavior.Constants.itemsinSGLPage;
		AllInteractiveLandingPageGridAdapter item;
		String id="",type="",image = "",target="",name="";
		org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler dbhandler = org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler.getInstance(context);
		ArrayList<GuidelineFolderItem> tools = dbhandler.getGuidelineFolderTools("Tool");
		int position=0;
		ArrayList<GridItem> tempfragmentList = new ArrayList<GridItem>();
		try
		{
		for (int i = 0; i < tools.size(); i++)
		{
			GuidelineFolderItem item1=tools.get(i);
			// Items that are not downloaded are skipped and do not count toward the page break
			// below.
			boolean isDownloaded = item1.isDownloaded;
			if(isDownloaded)
			{
				
			type = item1.getItemType();
			position=item1.getPositionOnHomeScreen();
			image = item1.getIconName();
			target=item1.getGuidelineID();
			if (type.equalsIgnoreCase("Tool"))
			{
				id = item1.getItemID();
				name = item1.getItemName();

				GridItem gridItem = null;
				// Each tile carries the item's home-screen position, ID, name and an icon path
				// resolved from its guideline ID, its icon name and the device density folder.
				gridItem = new GridItem(position,id, name, 0, DrawableManager.getToolDrawableBitmapPath((AppCompatActivity) getActivity(), 1, target,image,org.zenmeto.behavior.appbehavior.Constants.getDensityFolderName((AppCompatActivity) getActivity()),new MainActivity()), "Tool", item1.getPositionOnHomeScreen());
				tempfragmentList.add(gridItem);

			}
			// Start a new page once the current one is full and more items follow
			if (tempfragmentList.size() == itemsInGLPage && hasDownloadedToolAfter(tools, i))
			{
				// The finished list reaches its page fragment as a parcelable list under
				// "arrayList", and a new list is started for the next page.
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("arrayList", tempfragmentList);
				item = new AllInteractiveLandingPageGridAdapter();
				item.setArguments(bundle);
				fragments.add(item);
				tempfragmentList = new ArrayList<GridItem>();
				tempfragmentList.clear();	

			}
			
			
		}
		}
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("arrayList", tempfragmentList);
		item = new AllInteractiveLandingPageGridAdapter();
		item.setArguments(bundle);
		fragments.add(item);
		}
		catch(Exception e)
		{
			// On any exception the pages built so far are returned, possibly none, which leaves
			// the pager empty.
			e.printStackTrace();
		}
		return fragments;
	}	

	private View getPageIndicator() 
	{
		// Inflated without a parent so that setAdapter can add it to pagerButtons itself.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.page_indicator, null, false);
	}
	
	
	
	
	private class PagerAdapter extends FragmentStatePagerAdapter 
	{
		private final List<AllInteractiveLandingPageGridAdapter> fragments;
		public PagerAdapter(FragmentManager fm, List<AllInteractiveLandingPageGridAdapter> fragments)
		{
			super(fm);
			this.fragments = fragments;
			fragmentsTemp = fragments;
		}

		@Override
		public AllInteractiveLandingPageGridAdapter getItem(int position) 
		{
			// With a single page the lone indicator is hidden but keeps its space; this needs the
			// indicators that setAdapter has already added.
			if(getCount() == 1)
			{
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() 
		{
			return fragments.size();
		}
	}
	/**
	 * Requires fragment arguments with NAME, ID and from: NAME titles the navigation bar built
	 * into rl_homeTopBar, and ID and from feed the history entry.
	 */
	private void initialiseAllHome(View view)
	{
		NavigationBarFragment navigationFragment = new NavigationBarFragment(homeBehaviour,getArguments().getString("NAME"));
		navigationFragment.onCreateView(getActivity(),view, R.id.rl_homeTopBar);
		ResourceManager.setDrawable(view.findViewById(R.id.search_view_search_bar), ResourceManager.createGradientDrawable(org.zenmeto.behavior.appbehavior.AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));
		AutoCompleteTextView searchEditText = (AutoCompleteTextView) view.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBehavior = SearchBehavior.getInstance(getActivity());

		searchBehavior.getSearchEditTextBehavior().apply(getActivity(), searchEditText);
		searchEditText.setHint(searchBehavior.getSearchBarHintText());
		// Only the first colour of the hint colour array is used.
		searchEditText.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
		searchEditText.setOnClickListener(this);
		if (homeBehaviour.isGLMoreButtonHalfWidth())
		{
			ResourceManager.setDrawable(searchEditText, ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners()));
		}
		itemID=getArguments().getString("ID");
		from=getArguments().getString("from");
	}

	@Override
	public void onClick(View view)
	{
		// Only taps on the search field are handled; they ask the host activity to load another
		// view.
		if (view.getId() == R.id.edittextHomeSearch)
		{
			OnLoadViewInterface.loadViews(3, 1);
		}
	}
}
