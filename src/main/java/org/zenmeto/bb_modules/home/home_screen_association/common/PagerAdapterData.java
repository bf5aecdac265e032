/*
 * Callbacks implemented by a pager host. One selects the pager adapter by index. Four others each
 * receive the list of grid fragments or adapters of one kind; the two landing page callbacks also
 * take a string naming the calling activity.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

import java.util.List;

import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import org.zenmeto.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import org.zenmeto.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;

public interface PagerAdapterData {

    void setPagerAdapter(int index);
    void editPagerSAGrid(List<SubjectAreaGridViewFragment> pagerAdapterDataObjects);
    void editPagerGrid(List<GuidelineGridViewFragment> pagerAdapterDataObjects);
    void editLandingPagePagerGrid(String fromActivity, List<LandingPageGridFragment> pagerAdapterDataObjects);
    void editAllInteractiveLandingPagePagerGrid(String fromActivity, List<AllInteractiveLandingPageGridAdapter> pagerAdapterDataObjects);
}
