package org.zenmeto.behavior.appbehavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.behavior.viewBehavior.ButtonBehavior;

/**
 * Handles the tab bar of a screen: the tabs are the children of a container view, one per tab.
 * The selected tab is styled with the selected tab look of the design information and the others
 * with the deselected look; the first tab takes the left tab look, the last one the right tab
 * look and the ones between (or a single tab) the simple tab look.
 */
public class TabBehavior {

    /**
     * Looks read once from the shared design information, one pair per tab position.
     */
    private final ButtonBehavior simpleSelectedTab;
    private final ButtonBehavior simpleDeSelectedTab;
    private final ButtonBehavior leftSelectedTab;
    private final ButtonBehavior leftDeSelectedTab;
    private final ButtonBehavior rightSelectedTab;
    private final ButtonBehavior rightDeSelectedTab;

    /** Titles used by setTabContainer(ViewGroup); null keeps the texts the tabs have. */
    private ArrayList<String> titles;

    private ViewGroup tabContainer;
    /**
     * Kept even before a container is set, so a selection made earlier is applied when
     * setTabContainer runs.
     */
    private int selection;
    private ButtonBehavior[] selectedButtonList;
    private ButtonBehavior[] deSelectedButtonList;

    public TabBehavior(Context context) {
        this(context, null);
    }

    /**
     * @param titles
     *            Titles of the tabs, used when the container is given without titles.
     */
    public TabBehavior(Context context, ArrayList<String> titles) {
        DesignInformation designInformation = AppCommonUI.getInstance(context).getDesignInformation();
        simpleSelectedTab = designInformation.getSimpleSelectedTab();
        simpleDeSelectedTab = designInformation.getSimpleDeSelectedTab();
        leftSelectedTab = designInformation.getLeftSelectedTab();
        leftDeSelectedTab = designInformation.getLeftDeSelectedTab();
        rightSelectedTab = designInformation.getRightSelectedTab();
        rightDeSelectedTab = designInformation.getRightDeSelectedTab();
        this.titles = titles;
    }

    /**
     * Takes the children of the container as the tabs. With titles (given here or to the
     * constructor) tab i shows title i, and a missing tab is added as a Button; the tabs are then
     * styled for the current selection.
     */
    public void setTabContainer(ViewGroup tabContainer) {
        this.tabContainer = tabContainer;
        // Titles only add tabs, never remove them. Children past the last title keep their own
        // text but are still styled as tabs.
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                View tab = tabContainer.getChildAt(i);
                // A missing tab is added as a Button with width 0 and weight 1. In a horizontal
                // LinearLayout the added tabs therefore share the row evenly.
                if (tab == null) {
                    Button button = new Button(tabContainer.getContext());
                    button.setAllCaps(false);
                    tabContainer.addView(button, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                    tab = button;
                }
                ((TextView) tab).setText(titles.get(i));
            }
        }
        int count = tabContainer.getChildCount();
        selectedButtonList = new ButtonBehavior[count];
        deSelectedButtonList = new ButtonBehavior[count];
        for (int i = 0; i < count; i++) {
            // The look depends on position. With three tabs, tab 0 is left, tab 1 simple and tab 2
            // right; a single tab uses the simple look.
            if (count > 1 && i == 0) {
                selectedButtonList[i] = leftSelectedTab;
                deSelectedButtonList[i] = leftDeSelectedTab;
            } else if (count > 1 && i == count - 1) {
                selectedButtonList[i] = rightSelectedTab;
                deSelectedButtonList[i] = rightDeSelectedTab;
            } else {
                selectedButtonList[i] = simpleSelectedTab;
                deSelectedButtonList[i] = simpleDeSelectedTab;
            }
        }
        // Restyles all tabs at once for the stored selection. The arrays must be filled before
        // this call.
        setSelection(tabContainer.getContext(), selection);
    }

    public void setTabContainer(ViewGroup tabContainer, ArrayList<String> titles) {
        this.titles = titles;
        setTabContainer(tabContainer);
    }

    /**
     * Marks the tab at index as selected and styles every tab for it.
     */
    public void setSelection(Context context, int index) {
        selection = index;
        // Before any container is set, only the index is stored.
        if (tabContainer == null)
            return;
        for (int i = 0; i < selectedButtonList.length; i++) {
            // An index outside the range leaves every tab styled as deselected.
            if (i == index)
                selectedButtonList[i].apply(context, tabContainer.getChildAt(i));
            else
                deSelectedButtonList[i].apply(context, tabContainer.getChildAt(i));
        }
    }

    public int getSelection() {
        return selection;
    }

    public void setClickListeners(int index, View.OnClickListener listener) {
        tabContainer.getChildAt(index).setOnClickListener(listener);
    }

    /**
     * The selected tab look of each tab, by index.
     */
    public ButtonBehavior[] getSelectedButtonList() {
        return selectedButtonList;
    }
}
