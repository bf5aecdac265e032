/*
 * Loads the guideline and tool catalogue into the home screen database and builds the in-memory
 * table-of-contents indexes from it. Two of the three constructors start loading at once: shared
 * behaviour singletons are reset, JSON-sourced tools, subject areas, guidelines and extra icons
 * are inserted, and each JSON file is deleted once its insert reports success. The database is
 * then read back into a list of TocDataNode and two hashtables keyed by HTML file name. These are
 * published through static fields and, unless fromNB is set, handed to the Activity's
 * onAsynchTaskConcluded callback. After an update from build 600 or lower, the tables are first
 * cleared on an AsyncTask, and insertion and commit happen later in onPostExecute; otherwise
 * everything runs synchronously inside the constructor.
 */
package org.zenmeto.bb_modules.toc.main_toc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelinesInfoBehaviour.GuidelineAndSubjectAreaId;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.ExtraIconItem;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import org.zenmeto.bb_modules.toc.guideline_toc.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppInfoManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.TemporaryDataManager;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.guideline_update.DownloadedFileManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;

/**
 * Each instance does one load. The static maps and deletion flags hold the most recently committed
 * result and are shared by every instance.
 */
public class DynamicTocLoader 
{
	/**
	 * Item-type tags written into guideline folder config rows; the insert methods below use the
	 * Guideline, Tool and Extra tags.
	 */
	public static final String GUIDELINE_ITEM = "Guideline";
	public static final String GUIDELINE_FOLDER_ITEM = "GuidelineFolder";
	public static final String CUSTUM_FRAGMENT_ITEM = "CustumFragment";
	public static final String SUBJECT_AREA_ITEM = "SubjectArea";
	public static final String TOOL_ITEM = "Tool";
	public static final String EXTRA_ITEM = "Extra";

	/**
	 * The constructing Activity cast to the callback interface, so that Activity must implement
	 * onAsynchTaskConcluded or the constructor throws ClassCastException.
	 */
	private onAsynchTaskConcluded objonAsynchTaskConcluded;
	/**
	 * Filled by getTocDataModelDB in database order; a node's position in this list is also its
	 * guideline static number and the indexPosition stored in its TocItems.
	 */
	private ArrayList<TocDataNode> allGlToc;
	private final TemporaryDataManager tempdataManager;
	private Activity context;	
	private boolean fromNB;
	/**
	 * Per-instance results of the last commit; commitTocState copies these references into the
	 * static fields below.
	 */
	private Hashtable indexToolHash, indexTocHash;
	/**
	 * Stay null until a commit has run; the tool map is also null whenever the database returns no
	 * tool list.
	 */
	private static Hashtable indexToolHashMap ,indexTOCHashMap;

	/**
	 * Set to true only after a successful delete of the matching JSON file; nothing in this class
	 * sets them back to false.
	 */
	private static boolean isGuidelineTocDeleted; 
	private static boolean isToolsFileDeleted;

	private ProgressDialog progressdialog;

	private SubjectAreaTOCViewBehaviour subAreaTOCviewBehaviour;
	private GuidelinesInfoBehaviour glInfoViewBehaviour;
	private TocItem tocitem;
	public static final String GL_TEXT_COLOR  = "glTextColor";

	/**
	 * Returns the shared map, not a copy, so callers see the instance built by the latest commit.
	 */
	public static Hashtable<String, TocItem> getIndexTOCItemHashMap(){
		return DynamicTocLoader.indexTOCHashMap;
	}

	public static Hashtable<String, TocItem> getIndexToolItemHashMap(){
		return DynamicTocLoader.indexToolHashMap;
	}

	public static boolean isGuidelineTocDeleted(){
		return isGuidelineTocDeleted;
	}

	public static boolean isToolsFileDeleted(){
		return isToolsFileDeleted;
	}

	/**
	 * Only wires up the context and callback; unlike the other constructors it triggers no
	 * loading.
	 */
	public DynamicTocLoader(Activity context){
		this.context=context;
		tempdataManager = new TemporaryDataManager(this.context);
		this.objonAsynchTaskConcluded=(onAsynchTaskConcluded) context;
	}

	/**
	 * fromNB true suppresses the completion callback; the static maps are still published.
	 */
	public DynamicTocLoader(Activity context,boolean fromNB){
		this.fromNB=fromNB;
		this.context=context;
		Constants.setItemsInSinglePage(this.context);
		tempdataManager = new TemporaryDataManager(this.context);
		this.context=context;
		Constants.setItemsInSinglePage(this.context);
		this.objonAsynchTaskConcluded=(onAsynchTaskConcluded) context;
		DynamicTocAsync();
	}

	/**
	 * Uses the caller's TemporaryDataManager and always fires the callback, since fromNB keeps its
	 * default false.
	 */
	public DynamicTocLoader(Activity context,TemporaryDataManager tempdataManager) {
		this.context=context;
		Constants.setItemsInSinglePage(this.context);
		this.tempdataManager = tempdataManager;
		this.context=context;
		Constants.setItemsInSinglePage(this.context);
		this.objonAsynchTaskConcluded = (onAsynchTaskConcluded)this.context;
		DynamicTocAsync();
	}

	/**
	 * Each behaviour singleton is reset so that the next getInstance builds fresh state; if the
	 * first getInstance returns null, the field stays null and the insert methods fetch it lazily
	 * instead.
	 */
	private void DynamicTocAsync(){
		allGlToc = new ArrayList<TocDataNode>();
		if (SubjectAreaTOCViewBehaviour.getInstance(context) != null) {
			SubjectAreaTOCViewBehaviour.reset();
			subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance(context);
		}

		if (GuidelinesInfoBehaviour.getInstance(context) != null) {
			GuidelinesInfoBehaviour.reset();
			glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance(context);
		}

		if (ToolsHandler.getInstance(context) != null) {
			ToolsHandler.reset();
		}

		// Older builds need the home screen tables rebuilt from scratch
		if (AppInfoManager.getInstance(context).hasAppUpdated()&&AppInfoManager.getInstance(context).getModularBuildUpdateNumber()<=600) {
			// Clearing runs on a background thread, so here insertion, commit and the callback all
			// happen later in onPostExecute instead of before the constructor returns.
			ClearDataBase clearDataBase = new ClearDataBase();
			clearDataBase.execute();
		} else {
			// A newer build that was updated only drops the update table before re-inserting;
			// other tables are refreshed by the inserts.
			if(AppInfoManager.getInstance(context).hasAppUpdated()) {
				HomeScreenDatabaseHandler.getInstance(context).clearUpdateTableData();
			}
			// Insert must come before commit because commitTocState reads everything back from the
			// database.
			insertDataInDataBase();
			commitTocState();
		}
	}

	/**
	 * Marks each recorded pre-downloaded CMS id as downloaded (status 1) unless its guideline row
	 * is flagged deleted. Runs only after the reinsert in onPostExecute, because it updates rows
	 * that the insert created.
	 */
	private void setPreDownloadedGuidelineStatus() {

		Set<String> preDownloadGuidelines = AppInfoManager.getInstance(context).getPreDownloadedGuidelineList();
		if(preDownloadGuidelines!=null && preDownloadGuidelines.size()>0) {
			Iterator iterator = preDownloadGuidelines.iterator();
			while (iterator.hasNext()) {
				String  guidelineCMSId=(String) iterator.next();
				if(!HomeScreenDatabaseHandler.getInstance(context).getGuidelineItemFromCMSID(guidelineCMSId).isDeleted()){
					HomeScreenDatabaseHandler.getInstance(context).updateGuidelineDownloadStatusByCMSID(guidelineCMSId, 1);
				}
			}
		}
	}

	/**
	 * Any language code other than "DE" falls back to the English string.
	 */
	private String getPleaseWaitMsg(String currentLanguage) {

		if(currentLanguage.equals("EN")){
			return context.getResources().getString(R.string.EN_please_wait);
		}else if(currentLanguage.equals("DE")){
			return context.getResources().getString(R.string.DE_please_wait);
		}else{
			return context.getResources().getString(R.string.EN_please_wait);
		}
	}

	/**
	 * Order matters: generateTocHashTable walks allGlToc, which getTocDataModelDB must fill first.
	 * The statics are updated before the callback fires, so a callback that reads them sees the
	 * new maps.
	 */
	private void commitTocState() {
		this.indexToolHash = getToolDataModelDB();
		getTocDataModelDB();
		this.indexTocHash = generateTocHashTable();
		indexTOCHashMap=indexTocHash;
		indexToolHashMap=indexToolHash;
		if(!fromNB) {
			objonAsynchTaskConcluded.onAsychCompleted(this.allGlToc, this.indexTocHash, this.indexToolHash);
		}
	}

	/**
	 * Builds one TocItem per database tool, keyed by its HTML page; a later tool with the same
	 * page replaces an earlier one. ggpar is the tool's position in the list and glIndex is fixed
	 * at 1.
	 */
	private Hashtable getToolDataModelDB(){

		int hashSize = 0;
		indexToolHash = new Hashtable<String, TocItem>();

		ArrayList<ToolInfo> toolsList = HomeScreenDatabaseHandler.getInstance(context).getAllTools();
		if (toolsList != null) {
			hashSize = toolsList.size();
		} else {
			return null;
		}

		for (int i = 0; i < hashSize; i++) {
			ToolInfo tools = toolsList.get(i);

			// Reuses the shared tocitem field; each put stores the newly created object, so
			// earlier entries are unaffected.
			tocitem = new TocItem();
			tocitem.isblocked=tools.isBlocked();
			tocitem.isDownloaded=tools.isDownloaded();
			tocitem.isDeleted=tools.isDelete();
			tocitem.ggpar = i;
			tocitem.lastbarHeader = tools.getNameTree();
			tocitem.glIndex = 1;
			indexToolHash.put(tools.getHtmlPage(), tocitem);
		}

		return indexToolHash;
	}

	/**
	 * Creates one guideline node per database row and appends it to allGlToc without clearing the
	 * list first, so it relies on DynamicTocAsync having just created an empty list.
	 */
	private void getTocDataModelDB(){

		ArrayList<GuidelineItem> guidelineList = HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
		int guidelineListSize=guidelineList.size();

		for (int i = 0; i < guidelineListSize; ++i) {
			GuidelineItem glItem = guidelineList.get(i);

			TocDataNode tocitem = new TocDataNode();
			tocitem.nodeType=1;
			tocitem.guidelineID=glItem.getGuidelineID();

			// Both this call and the tree path below cast the context, so the Activity must be an
			// AppCompatActivity.
			tocitem.glBitmap=DrawableManager.getGuidelineFolderDrawableBitmapPath((AppCompatActivity)context,tocitem.guidelineID,glItem.iconName,"hdpi",new MainActivity());
			tocitem.isselected=false;
			tocitem.isblocked =glItem.isBlocked();
			tocitem.isdownlodedonstartup =glItem.isDownloaded();
			tocitem.setGuidelineStaticNo(i);
			tocitem.setGuidelineName(glItem.getProductName());
			tocitem.isFolder=glItem.isFolderView();
			tocitem.isdownloaded=glItem.isDownloaded;
			tocitem.guidelineIndentifier=glItem.getCMSUniqueKey();
			// A failure building the design or sticker is logged and swallowed; the node is still
			// added, just without those values.
			try {
				GuidelineTOCItemDesign tocItemDesign=new GuidelineTOCItemDesign(context, tocitem.guidelineID);
				tocItemDesign.setDownloaded(glItem.isDownloaded());
				tocitem.setGuidelineTOCItemDesign(tocItemDesign);
				if(!tocitem.isdownloaded) {
					// Only guidelines not yet downloaded get a sticker colour, chosen by the
					// guideline's position i.
					tocitem.permanentglStickerColor = DrawableManager.getGuidelineSticker(i);
				}

			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			// Blocked or deleted guidelines keep a null chapter tree, which makes
			// generateTocHashTable skip them.
			if(!tocitem.isblocked&&!glItem.isDeleted()){
				tocitem.chapterTreeView = JsonTocParser.getTocNumFromJSonFile(Constants.getTOCTreeFilePath((AppCompatActivity) context,glItem.getGuidelineID()));
			};

			this.allGlToc.add(tocitem);
		}
	}

	/**
	 * For each usable guideline, adds one TocItem per node of its last-clicked children list,
	 * keyed by HTML file name; a duplicate file name from a later guideline overwrites the earlier
	 * entry. The isblocked value passed in is always false because blocked nodes are filtered out
	 * first.
	 */
	private Hashtable generateTocHashTable() {

		int tocSize = allGlToc.size();
		indexTocHash = new Hashtable<String, TocItem>();		
		for (int i = 0; i < tocSize; i++) {
			int indexPosition=i;
			TocDataNode innerGlTOC = allGlToc.get(i);
			if(!innerGlTOC.isblocked&&innerGlTOC.chapterTreeView!=null&&!innerGlTOC.chapterTreeView.getLastClickedChildernList().isEmpty()){
				List<TreeViewNode> treeList=innerGlTOC.chapterTreeView.getLastClickedChildernList();
				for(TreeViewNode tocElement:treeList){
					tocitem = new TocItem();
					tocitem.setData(innerGlTOC.guidelineStaticNo,
							givePositiveValue(tocElement.getGrandParent()), 
							givePositiveValue(tocElement.getParent()), 
							givePositiveValue(tocElement.getChild()), 
							givePositiveValue(tocElement.getGrandChild()),
							tocElement.getNameTreeItem(),indexPosition,
							innerGlTOC.permanentglStickerColor,
							innerGlTOC.glBitmap,innerGlTOC.isblocked);
					indexTocHash.put(tocElement.getHtmlfileNameItem(), tocitem);
				}		

			}									
		}
		return indexTocHash;
	}

	/**
	 * Synchronized on the instance. Tools are inserted before guidelines because
	 * insertGuidelinesData reads tools back from the database to add their folder config rows. A
	 * JSON file is deleted only when its insert returned true, and a failed delete leaves the file
	 * and its flag unchanged.
	 */
	public synchronized void insertDataInDataBase() {
		if (insertToolsData()) {
			File fileToolsTOC = new File(Constants.getJsonFilesPath((AppCompatActivity)context)+"/Tools/tools.json");
			if (fileToolsTOC.exists()) { 
				boolean deleteToolsTOC = fileToolsTOC.delete();
				if (deleteToolsTOC) {
					System.out.print("delete status=");
					isToolsFileDeleted = true;
				} 
			}
		}

		// Subject areas are stored and their JSON file removed only when the subject area view is
		// enabled.
		if (SubjectAreaHomeViewBehaviour.getInstance(context).isSAViewEnable()) {
			if (insertSubjectAreasData()) {
				File fileSubjectAreaTOC = new File(Constants.getJsonFilesPath((AppCompatActivity)context)+"/subjectAreasTOC.json");
				if (fileSubjectAreaTOC.exists()) {
					boolean deleteSubjectAreaTOC = fileSubjectAreaTOC.delete();
					if (deleteSubjectAreaTOC) {
						System.out.print("delete status=");
					} 
				} 
			}
		}

		if (insertGuidelinesData()) {
			File fileGuidelinesTOC = new File(Constants.getJsonFilesPath((AppCompatActivity)context)+"/guidelinesTOC.json");
			if (fileGuidelinesTOC.exists()) {
				boolean deleteGuidelinesTOC = fileGuidelinesTOC.delete();
				if (deleteGuidelinesTOC) {
					System.out.print("delete status=");
					isGuidelineTocDeleted = true;
				} 
			}
		}

		if (insertGLFolderExtraIconData()) {
			File fileGuidelinesTOC = new File(Constants.getJsonFilesPath((AppCompatActivity)context)+"/extraLinksTOC.json");
			if (fileGuidelinesTOC.exists()) {
				boolean deleteGuidelinesTOC = fileGuidelinesTOC.delete();
				if (deleteGuidelinesTOC) {
					System.out.print("delete status=");
				} 
			} 
		}
	}

	/**
	 * The returned flag is the result of the last non-null item's addSubjectArea call, and that
	 * flag decides whether subjectAreasTOC.json is deleted. An empty or null array returns false.
	 */
	private boolean insertSubjectAreasData() {

		boolean isAdded = false;
		if (subAreaTOCviewBehaviour == null) {
			subAreaTOCviewBehaviour = SubjectAreaTOCViewBehaviour.getInstance(context);
		}

		if (subAreaTOCviewBehaviour.getArrSubjectAreasItem() != null && subAreaTOCviewBehaviour.getArrSubjectAreasItem().length() > 0) {
			for (int i = 0; i < subAreaTOCviewBehaviour.getSubjectAreasItemList().size(); i++) {
				SubjectAreaViewItem subjectAreaItem =subAreaTOCviewBehaviour.getSubjectAreasItemList().get(i);
				if (subjectAreaItem != null) {
					isAdded = HomeScreenDatabaseHandler.getInstance(context).addSubjectArea(
							subjectAreaItem.getSubjectAreaID(), 
							subjectAreaItem.getSubjectName(), 
							subjectAreaItem.getPositionOnHomeScreen(), 
							subjectAreaItem.getPositionOnTOC(), 
							subjectAreaItem.isDownloaded(), 
							true, 
							subjectAreaItem.isFolderView(), 
							subjectAreaItem.isLandingPageView(), 
							subjectAreaItem.isBlocked(), 
							subjectAreaItem.isFree(),
							false, 
							subjectAreaItem.isDeleted(),
							subjectAreaItem.getViewID(),
							subjectAreaItem.getExtraParameter(),
							subjectAreaItem.getIconName(),
							subjectAreaItem.getGoogleAnalyticsName(),
							subjectAreaItem.objInteractiveTools);
				}	
			}
		}		
		return isAdded;
	}

	/**
	 * Rebuilds the guideline-to-subject-area link table from scratch, then inserts each guideline
	 * with its meta info. Index i reads productsItemList and guidelineMetaInfoList in parallel, so
	 * both must hold at least as many entries as the JSON array. The flag stays true once any
	 * guideline is added.
	 */
	private boolean insertGuidelinesData() {
		boolean isAdded = false;

		if (glInfoViewBehaviour == null) {
			glInfoViewBehaviour = GuidelinesInfoBehaviour.getInstance(context);
		}

		if (glInfoViewBehaviour.getArrProductsListItem() != null && glInfoViewBehaviour.getArrProductsListItem().length() > 0) {
			HomeScreenDatabaseHandler.getInstance(context).clearGLandSAIdTableData();
			List<GuidelineAndSubjectAreaId> listGuidelineAndSubjectAreaId = glInfoViewBehaviour.getGuidelineAndSubjectAreaIds();
			for (GuidelineAndSubjectAreaId guidelineAndSubjectAreaId : listGuidelineAndSubjectAreaId) {
				HomeScreenDatabaseHandler.getInstance(context).addSubjectAreaAndGuidelineId(guidelineAndSubjectAreaId.glId,guidelineAndSubjectAreaId.saId);
			}
			for (int i = 0; i < glInfoViewBehaviour.getArrProductsListItem().length(); i++) {
				GuidelineItem guidelineItem = glInfoViewBehaviour.productsItemList.get(i);
				GuidelineMetaInfoItem guidelineMetaInfoItem = glInfoViewBehaviour.guidelineMetaInfoList.get(i);
				// Meta info is written for every index, even when the guideline item at that index
				// is null.
				configureGuidelinesMetaInfo(guidelineMetaInfoItem);

				if (guidelineItem != null && HomeScreenDatabaseHandler.getInstance(context).addGuideline(
							guidelineItem.getGuidelineID(),
							guidelineItem.getProductName(),
							guidelineItem.getLogName(),
							guidelineItem.getAbbrName(),
							guidelineItem.getPositionOnHomeScreen(),
							guidelineItem.getPositionOnTOC(),
							guidelineItem.getLiteraturePage(),
							guidelineItem.isDownloaded(),
							true,
							guidelineItem.isFolderView(),
							guidelineItem.isLandingPageView(),
							guidelineItem.isBlocked(),
							guidelineItem.isFree(),
							false,
							guidelineItem.isDeleted(),
							guidelineItem.getCMSUniqueKey(),
							guidelineItem.viewID,
							guidelineItem.extraParameter,
							guidelineItem.iconName,
							guidelineItem.getLanguage(),
							guidelineItem.getGoogleAnalyticsName(),
							guidelineItem.getSubjectAreaID(),
							guidelineItem.objInteractiveTools,
							guidelineItem.getLastUpdatedAt()
					)) {
					// Only guidelines with a TOC position of 0 or more get a folder config row.
					// For example, guideline id 12 yields the key "Guideline_12", type Guideline,
					// position 0 and downloaded true, followed by rows for its tools.
					if (guidelineItem.getPositionOnTOC() >= 0) {
						boolean idGLFolderConfigAdded = HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Guideline_"+guidelineItem.getGuidelineID(),guidelineItem.getGuidelineID(),guidelineItem.getProductName(),"guideline_icon",GUIDELINE_ITEM,0,true,guidelineItem.getViewID(),guidelineItem.getExtraParameter(),guidelineItem.getGoogleAnalyticsName());
						if(idGLFolderConfigAdded) {
							insertToolsInGLFolderConfigData(guidelineItem.getGuidelineID());
						}
					}
					isAdded = true;
				}

			}
		}	
		return isAdded;
	}

	/**
	 * Copies every meta field of the item into the database unchanged.
	 */
	private void configureGuidelinesMetaInfo(GuidelineMetaInfoItem guidelineMetaInfoItem) {
		HomeScreenDatabaseHandler.getInstance(context).addGuidelineMetaInformation(guidelineMetaInfoItem.getGuidelineID(),guidelineMetaInfoItem.getGuidelineUrl(),guidelineMetaInfoItem.getPublicationStatus(),guidelineMetaInfoItem.getLastUpdatedAt(),guidelineMetaInfoItem.getLastReviewedText(),guidelineMetaInfoItem.getContributors(),guidelineMetaInfoItem.getPublicationJournal(),guidelineMetaInfoItem.getPublishedDate(),guidelineMetaInfoItem.getPdfDownloadUrl(),guidelineMetaInfoItem.getSearchTag(),guidelineMetaInfoItem.getGuidelineSummary(),guidelineMetaInfoItem.getGuidelineJournalArticleUrl(),guidelineMetaInfoItem.getGuidelinePurchasePocketCardUrl(),guidelineMetaInfoItem.getGuidelinePodcastUrl(),guidelineMetaInfoItem.getGuidelineReprintsPermissionsUrl(),guidelineMetaInfoItem.getGuidelineTitle());
	}

	/**
	 * Returns false when there is no ToolsHandler or its list is empty. Otherwise each item
	 * overwrites the flag with its addTool result, which a successful folder config insert can set
	 * back to true, so only the last item decides whether tools.json is deleted.
	 */
	private boolean insertToolsData() {
		boolean isAdded = false;
		ToolsHandler toolsHandler=ToolsHandler.getInstance(context);
		if(toolsHandler!=null) {
			ArrayList<ToolInfo> toolsList = toolsHandler.getListFromJson();
			if (toolsList != null && toolsList.size() > 0) {
				for (int i = 0; i < toolsList.size(); i++) {
					ToolInfo toolItem = toolsList.get(i);
					if (toolItem != null) {
						isAdded = HomeScreenDatabaseHandler.getInstance(context)
								.addTool(toolItem.getId(),
										toolItem.getGuidelineID(),
										toolItem.getNameTree(),
										toolItem.getNumTree(),
										toolItem.getHtmlPage(),
										toolItem.getInteractiveTypeIcon(),
										toolItem.getPositionOnHomeScreen(),
										toolItem.getPositionOnTOC(),
										toolItem.isDownloaded(),
										true,
										toolItem.isBlocked(),
										toolItem.isDelete(),
										toolItem.isHasPdf(),
										toolItem.getEmailTool(),
										toolItem.getIcon(),
										toolItem.isFree(),
										toolItem.getgAName()
								);
					}
					// Deleted tools stay in the tool table but get no folder config row. Tool rows
					// use view id -1 and a null extra parameter.
					if (toolItem != null && isAdded) {
						if(!toolItem.isDelete()){
							boolean idGLFolderConfigAdded = HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Tool_"+toolItem.getId(), toolItem.getGuidelineID(), toolItem.getNameTree(), toolItem.getIcon(), TOOL_ITEM, toolItem.getPositionOnHomeScreen(), toolItem.isDownloaded(), -1, null,toolItem.getgAName());
							if(idGLFolderConfigAdded){
								isAdded = true;			
							}                                      	
						}
					}
				}
			}
		}	
		return isAdded;
	}

	/**
	 * Reads the guideline's tools back from the database, which insertToolsData has just filled,
	 * and adds a "Tool_<id>" folder config row for each; the insert results are not checked.
	 */
	private void insertToolsInGLFolderConfigData(String guidelineID) {

		ArrayList<ToolInfo> toolsList = HomeScreenDatabaseHandler.getInstance(context).getToolsFromGL(guidelineID);
		if (toolsList != null && toolsList.size() > 0) {
			for (int i = 0; i < toolsList.size(); i++) {
				ToolInfo toolItem = toolsList.get(i);
				HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Tool_"+toolItem.getId(), toolItem.getGuidelineID(), toolItem.getNameTree(), toolItem.getIcon(), TOOL_ITEM, toolItem.getPositionOnHomeScreen(), toolItem.isDownloaded(), -1, null,toolItem.getgAName());
			}
		}
	}

	/**
	 * After an app update, old extra-icon rows are removed first so entries dropped from the JSON
	 * do not remain. The returned flag is the last item's insert result and is false for an empty
	 * list.
	 */
	private boolean insertGLFolderExtraIconData() {
		boolean isAdded = false;

		if(AppInfoManager.getInstance(context).hasAppUpdated()){
			HomeScreenDatabaseHandler.getInstance(context).clearGuidelineFolderConfigTableExtraIconData();
		}

		ArrayList<ExtraIconItem> extraItemList = GuidelinesExtraIconsBehaviour.getInstance(context).getExtraItemList();
		if (extraItemList != null && extraItemList.size() > 0) {
			for (int i = 0; i < extraItemList.size(); i++) {
				ExtraIconItem extraItem = extraItemList.get(i);
				isAdded = HomeScreenDatabaseHandler.getInstance(context).addGuidelineFolderConfig("Extra_"+extraItem.getId(), extraItem.getGuidelineID(), extraItem.getName(), extraItem.getIcon(), EXTRA_ITEM, extraItem.getPositionOnHome(), extraItem.isDownloaded(), extraItem.getViewID(), extraItem.getExtraParameter(),extraItem.getGoogleAnalyticsLogName());
			}
		}
		return isAdded;
	}

	/**
	 * Subtracts one from any nonzero value and leaves zero unchanged: 3 becomes 2, 1 becomes 0,
	 * and 0 stays 0, so both 0 and 1 map to 0.
	 */
	private int givePositiveValue(int value){
		return value!=0?(value-1):value;
	}

	/**
	 * Clears the home screen tables off the UI thread. onPreExecute and onPostExecute run on the
	 * UI thread around that work.
	 */
	private class ClearDataBase extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {

			// Empties the folder config, tool, guideline and update tables; this method returns
			// true unconditionally.
			HomeScreenDatabaseHandler.getInstance(context).clearGuidelineFolderConfigTableData();                        
			HomeScreenDatabaseHandler.getInstance(context).clearToolTableData();
			HomeScreenDatabaseHandler.getInstance(context).clearGuidelineTableData();
			HomeScreenDatabaseHandler.getInstance(context).clearUpdateTableData();

			return true;
		}


		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Non-cancelable dialog, so the user cannot interact until onPostExecute dismisses it.
			progressdialog= ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
			progressdialog.setCancelable(false);

			// For two specific package names whose previous version code is above 0 and at or
			// below 17 or 14 respectively, renames guideline ids in downloaded folders and files
			// using the named mapping. The second branch also records the downloaded CMS ids now,
			// because the guideline table still holds its old rows until doInBackground clears it.
			if(context.getPackageName().contains("com.bbi.deutschen_gesellschaft_verdauungs_stoffwechselkrankheiten") && AppInfoManager.getInstance(context).getPreviousAppVesionCode() > 0 && AppInfoManager.getInstance(context).getPreviousAppVesionCode()<=17){
				DownloadedFileManager fileManager = new DownloadedFileManager(context);  
				fileManager.updateGuidelineIDInFolderAndFileFromMappingFile("DGVS");

			}else if(context.getPackageName().contains("com.bbi.european_heart_rhythm_association_keymessages") && AppInfoManager.getInstance(context).getPreviousAppVesionCode() > 0 && AppInfoManager.getInstance(context).getPreviousAppVesionCode()<=14){
				DownloadedFileManager fileManager = new DownloadedFileManager(context);
				fileManager.updateGuidelineIDInFolderAndFileFromMappingFile("ehra");
				AppInfoManager.getInstance(context).setPreDownloadedGuidelines(HomeScreenDatabaseHandler.getInstance(context).getDownloadedGuidelinesCMSID());
			}


		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			if (result) {
				// Re-inserts first, then applies the recorded pre-downloaded status to the new
				// rows, then commits and notifies the callback.
				insertDataInDataBase();
				setPreDownloadedGuidelineStatus();
				commitTocState();
			}
			// Dismissed whatever the result, so the dialog never stays on screen.
			progressdialog.dismiss();
		}
	}

	/**
	 * Implemented by the Activity passed to the constructor; it receives the guideline list and
	 * both maps, and the tool map may be null.
	 */
	public interface onAsynchTaskConcluded{
		public void onAsychCompleted(ArrayList<TocDataNode> allGlToc,Hashtable indexTocHash,Hashtable indexToolHash);
	}
}
