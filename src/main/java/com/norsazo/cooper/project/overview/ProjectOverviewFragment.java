/*
 * Screen for one stored project, loaded by the id in its arguments, showing its title,
 * description, background image and its surfaces under last-modified ordering. Each resume syncs
 * surfaces with the service and reloads the list. Any local surface change also stamps the project
 * as modified before resyncing. Selecting rows opens a contextual bar for deleting or editing;
 * adding or editing goes through the surface filter dialog, whose answer opens a product grid, and
 * picking a product saves the surface under this project. The specification button syncs the
 * project, downloads a PDF into the cache and opens it in an external viewer.
 */
package com.norsazo.cooper.project.overview;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.LoginHelper;
import com.norsazo.cooper.base.ProductFilters;
import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.cooper.infrastructure.ProductMappingRepository;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.DownloadDataHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.infrastructure.network.sync.JsonSyncResponseHandler;
import com.norsazo.cooper.infrastructure.network.sync.ProjectSyncManager;
import com.norsazo.cooper.infrastructure.network.sync.SurfaceSyncManager;
import com.norsazo.cooper.product.ProductDetailsFragment;
import com.norsazo.cooper.project.BaseModel;
import com.norsazo.cooper.project.OnItemDeleteListener;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.ProjectListener;
import com.norsazo.product.CategoryEntry;
import com.norsazo.product.ProductRepository;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * One project: its details, the list of its surfaces and the specification. A new surface is
 * found with the surface wizard and a product chosen from the grid it leads to.
 */
public class ProjectOverviewFragment extends BaseFragment implements ProjectListener<Surface>,
        OnItemDeleteListener<Surface>, ActionMode.Callback,
        SurfaceFilterDialogFragment.SurfaceFilterDialogListener, SurfaceProductGridAdapter.SurfaceProductListener {

    /**
     * newInstance writes both argument keys; onCreate and onCreateView read them back.
     */
    private static final String PROJECT_ID = "ProjectId";
    private static final String PROJECT_IMAGE = "ProjectImage";

    @Inject ProjectItemsRepository projectItemsRepository;
    @Inject SurfaceItemsRepository surfaceItemsRepository;
    @Threading.MainThread @Inject Executor mainThreadExecutor;
    @Inject ProductRepository productRepo;
    @Inject WebClient webClient;
    @ProductFilters.SurfaceWizard @Inject ProductFiltersRepository wizardFilterRepo;
    @Inject ProductMappingRepository productMappingRepo;
    @Inject ProjectSyncManager projectSyncManager;
    @Inject SurfaceSyncManager surfaceSyncManager;
    @Inject SessionHandler sessionManager;

    /**
     * Null when no stored project has the argument id; onResume then finishes the screen.
     */
    private Project project;
    private ProjectOverviewSurfacesAdapter adapter;
    private GridView listView;
    private View progressView;
    private ActionMode actionMode;
    /**
     * Grid opened by the latest wizard answer, kept so picking a product can close it; set back to
     * null once closed.
     */
    private SurfaceProductGridFragment productGridFragment;

    public static ProjectOverviewFragment newInstance(long projectId, int imageReference) {
        ProjectOverviewFragment fragment = new ProjectOverviewFragment();
        Bundle args = new Bundle();
        args.putLong(PROJECT_ID, projectId);
        args.putInt(PROJECT_IMAGE, imageReference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "ProjectOverview";
    }

    @Override
    public String getTitle() {
        // Falls back to the tabs title while no project is loaded or none was found.
        return project == null ? getString(R.string.title_tab_projects) : project.getTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Loaded here so getTitle has a value before any view exists; onCreateView loads it again.
        project = projectItemsRepository.findProjectWithId(getArguments().getLong(PROJECT_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_project_overview, container, false);
        // Read again, since the project may have been edited while this fragment was in the back stack.
        project = projectItemsRepository.findProjectWithId(getArguments().getLong(PROJECT_ID));
        // -1 marks a missing image argument and leaves the image view as the layout set it.
        int image = getArguments().getInt(PROJECT_IMAGE, -1);
        if (image != -1) {
            ((ImageView) view.findViewById(R.id.backgroundImage)).setImageResource(image);
        }
        if (project != null) {
            ((TextView) view.findViewById(R.id.title)).setText(project.getTitle());
            ((TextView) view.findViewById(R.id.description)).setText(project.getDescription());
        }
        view.findViewById(R.id.generate_spec_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateSpecification();
            }
        });
        listView = (GridView) view.findViewById(android.R.id.list);
        progressView = view.findViewById(R.id.progress_bar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (project == null) {
            // A missing project ends this screen before any adapter or sync uses it.
            listener.onFragmentFinished();
            return;
        }
        // Built once per fragment and reattached when the view is recreated, so the same adapter
        // and its surfaces are reused after a trip through the back stack.
        if (adapter == null) {
            adapter = new ProjectOverviewSurfacesAdapter(getActivity(),
                    new ArrayList<>(surfaceItemsRepository.getAllSurfacesForProject(project)), this,
                    BaseModel.LAST_MODIFIED_DATE_ORDERING);
            adapter.setOnDeleteListener(this);
        }
        listView.setAdapter(adapter);
        // Every resume starts a surface sync; the spinner shows until it ends.
        syncSurfaces();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionMode != null) {
            // Finishing the mode runs onDestroyActionMode, which unchecks every row before the
            // screen is left.
            actionMode.finish();
        }
    }

    private void syncSurfaces() {
        progressView.setVisibility(View.VISIBLE);
        // Both outcomes reload from the local store, so the list shows saved surfaces even when
        // the service cannot be reached.
        surfaceSyncManager.performSynchronization(project, surfaceItemsRepository,
                new JsonSyncResponseHandler.SyncResultHandler<Void>() {
                    @Override
                    public void handleResult(Void result) {
                        updateSurfaces();
                    }

                    @Override
                    public void onError() {
                        updateSurfaces();
                    }
                });
    }

    private void updateSurfaces() {
        if (adapter != null) {
            adapter.setSurfaces(new ArrayList<>(surfaceItemsRepository.getAllSurfacesForProject(project)));
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The project is stamped as modified whenever one of its surfaces changes.
     */
    private void surfacesChanged() {
        // The project's date is stamped first, then the list shows the local change at once, and
        // the sync follows with the spinner showing.
        projectItemsRepository.updateProject(project);
        updateSurfaces();
        syncSurfaces();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.project_details_context_bar, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        hideBaseMenuItems(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Opens the project form in update mode for this project; because onCreateView reloads
            // the project, edits show on return.
            listener.transitionToFragment(com.norsazo.cooper.project.ProjectDetailsFragment.newInstance(
                    com.norsazo.cooper.project.ProjectDetailsFragment.PROJECT_UPDATED_DATA, project.getId(), null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // region surface list

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checked row opens the contextual bar; unchecking any one row closes it, and closing
        // unchecks all rows.
        setActionBarVisibility(isChecked);
    }

    @Override
    public void setActionBarVisibility(boolean visible) {
        // Starts the mode only once; onDestroyActionMode sets the field back to null after it
        // ends.
        if (visible && actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        } else if (!visible && actionMode != null) {
            actionMode.finish();
        }
        // Invalidating runs onPrepareActionMode again so the edit item follows the current
        // selection count.
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * The background argument is not used here; only the edit item's visibility depends on the
     * selection.
     */
    @Override
    public void changeItemSelection(Integer backgroundRes) {
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    @Override
    public void onItemClick(Surface item, int imageReference) {
        // Surfaces store a painting system id; a product page opens only if it maps to a product
        // code, otherwise the click does nothing.
        String productCode = productMappingRepo.getProductIdForPaintingSystemId(item.getPaintingSystemId());
        if (productCode != null) {
            listener.transitionToFragment(ProductDetailsFragment.newInstanceWithoutColourAndSaveButtons(productCode));
        }
    }

    @Override
    public void addNewItem() {
        // No surface id is passed, unlike the edit action, which passes the selected surface's id.
        showSurfaceFilter(null);
    }

    @Override
    public void deleteItem(List<Surface> items) {
        surfaceItemsRepository.removeSurfaces(items);
        // Stamps the project, reloads the list and syncs the removal.
        surfacesChanged();
    }

    private void showSurfaceFilter(Long surfaceId) {
        SurfaceFilterDialogFragment dialog = SurfaceFilterDialogFragment.newInstance(surfaceId);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "SurfaceFilter");
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.surface_items_context_bar, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem edit = menu.findItem(R.id.menu_edit);
        if (edit != null) {
            // Edit is shown only for exactly one selected surface, since it opens the wizard for a
            // single id.
            edit.setVisible(adapter.hasSelected() && !adapter.hasMultipleSelected());
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            adapter.deleteSelected();
            mode.finish();
            return true;
        } else if (item.getItemId() == R.id.menu_edit) {
            // Read before finish, because ending the mode unchecks all rows.
            Surface selected = adapter.getSelectedSurface();
            mode.finish();
            if (selected != null) {
                showSurfaceFilter(selected.getId());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // Clearing checks here covers every way the mode ends: delete, edit, an unchecked row, the
        // bar's own close or a pause.
        adapter.uncheckAllItems();
    }

    // endregion

    // region surface wizard

    @Override
    public CategoryEntry getProductFilters() {
        return wizardFilterRepo.getProductFilters();
    }

    @Override
    public void onFilterComplete(DialogFragment dialog, String name, List<String> productCodes,
                                 Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> questionsAndAnswers) {
        dialog.dismiss();
        // A new surface only gets the wizard's name here; the edit path below also passes the
        // surface id.
        showProducts(productCodes, questionsAndAnswers).setName(name);
    }

    @Override
    public void onFilterEditComplete(DialogFragment dialog, String name, Long surfaceId, List<String> productCodes,
                                     Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> questionsAndAnswers) {
        dialog.dismiss();
        if (productCodes == null) {
            // Finished without answering: only the name changes.
            Surface surface = surfaceItemsRepository.findSurfaceWithId(surfaceId);
            // Without a stored surface for the id nothing changes and no sync starts.
            if (surface != null) {
                surface.setName(name);
                surfaceItemsRepository.updateSurface(surface);
                surfacesChanged();
            }
        } else {
            showProducts(productCodes, questionsAndAnswers).setNameAndId(name, surfaceId);
        }
    }

    @Override
    public void onCancelClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * The answer's codes are painting system ids; the grid shows the product of each.
     */
    private SurfaceProductGridFragment showProducts(List<String> paintingSystemIds,
                                                   Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> questionsAndAnswers) {
        SurfaceProductGridAdapter gridAdapter = new SurfaceProductGridAdapter(getActivity(), productRepo, null, this,
                surfaceItemsRepository, productMappingRepo);
        gridAdapter.displayFilteredProducts(paintingSystemIds, questionsAndAnswers);
        productGridFragment = SurfaceProductGridFragment.newInstance(gridAdapter);
        listener.transitionToFragment(productGridFragment);
        return productGridFragment;
    }

    @Override
    public void onIncludeInSpecification(Surface surface) {
        // Ties the picked surface to this project before saving it.
        surface.setProjectId(project.getId());
        // An already saved surface is updated, otherwise inserted, so new and edited surfaces
        // share this path.
        if (surfaceItemsRepository.isSurfaceSaved(surface)) {
            surfaceItemsRepository.updateSurface(surface);
        } else {
            surfaceItemsRepository.addSurface(surface);
        }
        // Only the project's date is stamped here; unlike surfacesChanged, no list reload or sync
        // runs.
        projectItemsRepository.updateProject(project);
        if (productGridFragment != null) {
            productGridFragment.dismiss();
            productGridFragment = null;
        }
    }

    // endregion

    // region specification

    private void generateSpecification() {
        // Without a valid account the user is sent to log in and nothing is requested.
        if (!sessionManager.hasValidAccount()) {
            LoginHelper.startLogin(getActivity(), sessionManager, R.string.alert_no_account_message);
            return;
        }
        // The service writes the specification from its copy, so the project is synchronized first.
        progressView.setVisibility(View.VISIBLE);
        // The download follows success and failure alike, so a failed sync does not stop the
        // request.
        projectSyncManager.performSynchronization(new JsonSyncResponseHandler.SyncResultHandler<Void>() {
            @Override
            public void handleResult(Void result) {
                updateSurfaces();
                downloadSpecification();
            }

            @Override
            public void onError() {
                updateSurfaces();
                downloadSpecification();
            }
        });
    }

    private void downloadSpecification() {
        // The sync callback can arrive after the fragment has left its activity; then nothing is
        // downloaded.
        if (getActivity() == null) {
            return;
        }
        // One cache file per project id, e.g. specification-42.pdf for id 42, which each download
        // overwrites.
        final File file = new File(getActivity().getCacheDir(), "specification-" + project.getId() + ".pdf");
        webClient.post(sessionManager.resolveUrl("/projects/" + project.getId() + "/specification"),
                sessionManager.getSessionParameters(),
                new DownloadDataHandler(mainThreadExecutor, getActivity(), getString(R.string.specification_download_title)) {
                    @Override
                    public void onDownloadComplete(byte[] data) {
                        try {
                            // A failed write shows the same dialog as a missing PDF viewer.
                            Files.write(data, file);
                            openSpecification(file);
                        } catch (IOException e) {
                            showNoPdfTool();
                        }
                    }
                });
    }

    private void openSpecification(File file) {
        if (getActivity() == null) {
            return;
        }
        // FileProvider is looked up under the package name as authority, and the cache file must
        // lie in a path it is configured to share.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showNoPdfTool();
        }
    }

    private void showNoPdfTool() {
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(getActivity(),
                getString(R.string.pdf_tools_no_dialog_header), android.R.drawable.ic_dialog_info);
        builder.setMessage(R.string.pdf_tools_no_dialog_message).setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    // endregion
}
