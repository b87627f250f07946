/*
 * Shows the user's projects in a grid, keeps it in step with the server, and opens the project
 * screens. Each resume binds one long-lived ChooseProjectAdapter and starts a sync. Both the
 * success and the error result of the sync reload the list from the repository and hide the
 * progress view. Checking items opens a contextual action mode, and onDestroyActionMode clears its
 * selection. Picking an item fades the background to that project's image and keeps the resource
 * so the edit screen can reuse it. The create and edit screens report back through
 * receivedPickedProjectId, where the request code decides whether the item is added and opened or
 * refreshed in place.
 */
package com.norsazo.cooper.project;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.DataLocalization;
import com.norsazo.cooper.base.LoginHelper;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.sync.JsonSyncResponseHandler;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager;
import com.norsazo.cooper.project.overview.ProjectOverviewFragment;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class ChooseProjectFragment extends BaseFragment implements ProjectListener<Project>, ActionMode.Callback,
        OnItemDeleteListener<Project>, OnItemAddListener, ProjectPicking.ProjectPickingReceiver {

    @Inject ProjectItemsRepository projectItemsRepository;
    @Inject DataLocalization dataLocalization;
    @Threading.MainThread @Inject Executor mtExecutor;
    @Inject WebClient webClient;
    @Inject ProjectSyncManager projectSyncManager;
    @Inject SessionHandler sessionManager;

    private ImageView backgroundLayout;
    /**
     * The drawable the background image had at inflation; every fade in changeItemSelection starts
     * from or returns to it.
     */
    private Drawable cachedBackgroundDrawable;

    private ChooseProjectAdapter adapter;

    private GridView listView;
    private View progressView;
    private View mainLayout;
    private Button loginButton;
    private ScrollView introDescriptionView;

    /**
     * Non-null only while the contextual bar is showing; onDestroyActionMode sets it back to null.
     */
    private ActionMode mActionMode;
    /**
     * Background resource of the last selected project, or null after deselection; it is passed on
     * to the edit screen.
     */
    private Integer selectedProjectDrawableRes;

    @Override
    public String getAnalyticsName() {
        return "ChooseProject";
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_tab_projects);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_project_list, container, false);

        backgroundLayout = (ImageView) view.findViewById(R.id.choose_project_list_bg_image);
        // Captured before any transition replaces the image, so the default background can still
        // be restored later.
        cachedBackgroundDrawable = backgroundLayout.getDrawable();

        loginButton = (Button) view.findViewById(R.id.button_login);
        introDescriptionView = (ScrollView) view.findViewById(R.id.intro_scrollView);

        // Without a valid account the button starts login; with one it is hidden here, and
        // onResume hides it too once a login has finished.
        if (!sessionManager.hasValidAccount()) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.startLogin(getActivity(), sessionManager);
                }
            });
        } else {
            loginButton.setVisibility(View.GONE);
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (GridView) view.findViewById(android.R.id.list);
        progressView = view.findViewById(R.id.progress_bar);
        // The progress bar stands in for the grid while the grid has no items, so a first load
        // shows progress instead of a blank area.
        listView.setEmptyView(progressView);
        listView.setLongClickable(true);
        mainLayout = view;
        ((PullRefreshContainerView) view.findViewById(R.id.pull_refresh)).setActionListener(new
                                                                                                    PullRefreshContainerView.OnActionListener() {
            @Override
            public void performListPullAction() {
                // Any open selection bar is closed before the pull-to-refresh sync reloads the
                // items it refers to.
                displayActionModeMenu(false);
                syncProjectFiles();
            }
        });

        registerForContextMenu(listView);
    }

    /**
     * Starts a mode only if none is open and finishes only an open one, so repeated calls with the
     * same flag do nothing extra.
     */
    private void displayActionModeMenu(boolean display) {
        if (display && mActionMode == null) {
            mActionMode = getActivity().startActionMode(this);
        } else if (!display && mActionMode != null) {
            mActionMode.finish();
        }

        // Re-runs onPrepareActionMode so the edit item follows the current selection count.
        if (mActionMode != null) {
            mActionMode.invalidate();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.project_items_context_bar, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem editMenuItem = menu.findItem(R.id.menu_edit);
        if (editMenuItem != null) {
            // Edit is shown only for exactly one selection: one checked item shows it, while zero
            // or two hide it.
            editMenuItem.setVisible(adapter.hasSelected() && !adapter.hasMultipleSelected());
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_delete) {
            adapter.deleteSelected();
            // Passing false closes the action mode; the check below then finishes it only if it is
            // still set.
            onCheckedChanged(null, false);
            if (mActionMode != null) {
                mActionMode.finish();
            }
            return true;
        }
        if (itemId == R.id.menu_edit) {
            editExistingProject(adapter.getSelectedProject());
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Ending the mode in any way, such as the back key, a delete or a refresh, also clears all
        // checkboxes.
        adapter.uncheckAllItems();
        mActionMode = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        hideBaseMenuItems(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is built only once and kept across resumes, starting from the projects
        // stored locally and ordered by last-modified date.
        if (adapter == null) {
            List<Project> items = getAdapterItems();
            adapter = new ChooseProjectAdapter(getActivity(), items, this,
                                               BaseModel.LAST_MODIFIED_DATE_ORDERING);
            adapter.setOnDeleteListener(this);
        }
        updateIntroDescription();
        // Binding again on each resume re-attaches the kept adapter to the grid, which is created
        // anew with each view.
        setAdapter(listView, adapter);

        // Each resume syncs, so projects saved on the details screen or changed elsewhere appear
        // when the user returns.
        syncProjectFiles();
        if (mActionMode != null) {
            adapter.uncheckAllItems();
            mActionMode.finish();
        }

        if (sessionManager.hasValidAccount()) {
            loginButton.setVisibility(View.GONE);
        }
    }

    private void syncProjectFiles() {
        progressView.setVisibility(View.VISIBLE);
        // Both callbacks reload from the repository, so a failed sync still shows local data and
        // hides the progress view.
        projectSyncManager.performSynchronization(new JsonSyncResponseHandler.SyncResultHandler<Void>() {

            @Override
            public void handleResult(Void returnObject) {
                updateProjects(projectItemsRepository.getAllProjects());
            }

            @Override
            public void onError() {
                updateProjects(projectItemsRepository.getAllProjects());
            }
        });
    }

    private void updateProjects(List<Project> list) {
        // The adapter gets a copy and does not hold the list that the repository returned.
        adapter.setProjects(new ArrayList<>(list));
        updateIntroDescription();
        progressView.setVisibility(View.GONE);
    }

    private void setAdapter(GridView listView, ChooseProjectAdapter adapter) {
        listView.setAdapter(adapter);
    }

    private void updateIntroDescription() {
        if (projectItemsRepository.containsProjects()) {
            introDescriptionView.setVisibility(View.GONE);
        } else {
            introDescriptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the repository list into a fresh list that the new adapter owns.
     */
    private List<Project> getAdapterItems() {
        List<Project> adapterItems = Lists.newArrayList();
        adapterItems.addAll(getCollectionItems());

        return adapterItems;
    }

    private List<Project> getCollectionItems() {
        return projectItemsRepository.getAllProjects();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state decides whether the selection bar is shown; requestLayout lets the
        // layout react to the bar.
        displayActionModeMenu(isChecked);
        mainLayout.requestLayout();
    }

    @Override
    public void deleteItem(List<Project> items) {
        // This is the delete callback registered on the adapter; after removal the intro text is
        // re-checked and a sync runs.
        projectItemsRepository.removeProjects(items);
        updateIntroDescription();
        syncProjectFiles();
    }

    @Override
    public void onItemClick(Project item, int imageReference) {
        // imageReference is the item's image, handed to the overview so that it shows the same
        // background.
        listener.transitionToFragment(ProjectOverviewFragment.newInstance(item.getId(), imageReference));
    }

    @Override
    public void addNewItem() {
        createNewProject();
    }

    private void createNewProject() {
        // Without an account only one project can be made: with a saved count of 0 the form opens,
        // and with 1 or more login is asked for first.
        if (!sessionManager.hasValidAccount() && projectItemsRepository.getSavedItemsCount() > 0) {
            LoginHelper.startLogin(getActivity(), sessionManager, R.string.alert_no_account_message);
        } else {
            hideActionModeMenu();
            // No project id or background is given, so the details screen starts empty and reports
            // PROJECT_CREATED_DATA.
            listener.transitionToFragment(ProjectDetailsFragment.newInstance(
                    ProjectDetailsFragment.PROJECT_CREATED_DATA, null, null));
        }
    }

    private void editExistingProject(Project project) {
        hideActionModeMenu();
        // Passes the id and the background of the current selection so that the form loads the
        // project and shows the same image.
        listener.transitionToFragment(ProjectDetailsFragment.newInstance(ProjectDetailsFragment.PROJECT_UPDATED_DATA,
                                                                         project.getId(),
                                                                         selectedProjectDrawableRes));
    }

    private void hideActionModeMenu() {
        setActionBarVisibility(false);
    }

    @Override
    public void receivedPickedProjectId(int requestCode, int resultCode, long pickedProjectId) {
        Project item = projectItemsRepository.findProjectWithId(pickedProjectId);
        // The request code is the one given to ProjectDetailsFragment.newInstance; codes other
        // than the two constants are ignored.
        if (requestCode == ProjectDetailsFragment.PROJECT_CREATED_DATA) {
            adapter.add(item);
            // A new project is added to the grid and opened straight away.
            onItemClick(item, adapter.getImage(pickedProjectId));
        } else if (requestCode == ProjectDetailsFragment.PROJECT_UPDATED_DATA) {
            adapter.updateItem(item);
        }
    }

    @Override
    public void setActionBarVisibility(boolean visible) {
        displayActionModeMenu(visible);
        mainLayout.requestLayout();
    }

    @Override
    public void changeItemSelection(Integer projectBackgroundRes) {
        TransitionDrawable backgroundDrawable;
        // Null means deselection, which fades from the image now showing back to the cached
        // default; otherwise it fades from the default to the project's image.
        if (projectBackgroundRes == null) {
            Drawable[] layers = new Drawable[]{
                    backgroundLayout.getDrawable(),
                    cachedBackgroundDrawable,
            };

            backgroundDrawable = new TransitionDrawable(layers);
        } else {
            Drawable[] layers = new Drawable[]{
                    cachedBackgroundDrawable,
                    getResources().getDrawable(projectBackgroundRes),
            };

            backgroundDrawable = new TransitionDrawable(layers);
        }

        backgroundLayout.setImageDrawable(backgroundDrawable);
        // The second layer fades in over 1000 ms.
        backgroundDrawable.startTransition(1000);
        selectedProjectDrawableRes = projectBackgroundRes;

        // Invalidating recomputes the edit item after a selection change.
        if (mActionMode != null) {
            mActionMode.invalidate();
        }
    }
}
