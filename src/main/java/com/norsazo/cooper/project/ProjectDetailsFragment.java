/*
 * Form screen for creating a project or editing an existing one. newInstance packs an optional
 * project id, an optional background resource and a request code into the arguments, and onCreate
 * reads them back and looks the project up. The title field's watcher sets the validated flag and
 * invalidates the options menu, so the save item appears only while the title is not blank. Saving
 * copies the fields into a Project, writes it to the repository, shows a toast and reports the
 * project id together with the request code through ProjectPicking.
 */
package com.norsazo.cooper.project;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseFragment;
import com.norsazo.cooper.base.Toasts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class ProjectDetailsFragment extends BaseFragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TextWatcher {

    public static final String PROJECT_MODEL_BACKGROUND = "ProjectBackground";
    public static final String UPDATED_PROJECT_MODEL = "UpdatedProjectModel";
    /**
     * Used both as request codes given to newInstance and as the result codes sent back on save;
     * ChooseProjectFragment tells the two flows apart by them.
     */
    public static final int PROJECT_CREATED_DATA = 28;
    public static final int PROJECT_UPDATED_DATA = 44;
    private static final String FRAGMENT_REQUEST_CODE = "FragmentRequestCode";

    @Inject ProjectItemsRepository projectItemsRepository;

    /**
     * Stays 0 if the arguments have no request code; newInstance always adds one.
     */
    private int requestCode;

    private TextView txtPickDate;
    private Calendar startDate;

    private EditText txtTitle;
    private EditText txtCode;
    private EditText txtCreatorName;
    private EditText txtDescription;

    private Project projectItem;
    /**
     * Set only when the given id matches a stored project; otherwise saving adds a new one.
     */
    private boolean editingProject = false;

    /**
     * Read by onPrepareOptionsMenu to decide whether the save item is visible.
     */
    private boolean validated;

    private Integer backgroundImage = null;

    @Override
    public String getAnalyticsName() {
        return "NewProjectsPage";
    }

    @Override
    public String getTitle() {
        if (editingProject) {
            return getString(R.string.title_edit_project);
        } else {
            return getString(R.string.title_new_project);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new form starts with save hidden until a title is typed.
        validated = false;
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // The background is read only together with a project id.
        // newInstance(PROJECT_CREATED_DATA, null, null) therefore yields no project, no background
        // and only the request code.
        if (arguments != null && arguments.containsKey(UPDATED_PROJECT_MODEL)) {
            long projectItemId = arguments.getLong(UPDATED_PROJECT_MODEL);
            projectItem = projectItemsRepository.findProjectWithId(projectItemId);
            // An id that is not found leaves the form in create mode, and the title reads as a new
            // project.
            if (projectItem != null) {
                editingProject = true;
            }

            if (arguments.containsKey(PROJECT_MODEL_BACKGROUND)) {
                backgroundImage = arguments.getInt(PROJECT_MODEL_BACKGROUND);
            }
        }

        if (arguments != null && arguments.containsKey(FRAGMENT_REQUEST_CODE)) {
            requestCode = arguments.getInt(FRAGMENT_REQUEST_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_projects_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtPickDate = (TextView) view.findViewById(R.id.project_pick_date_button);
        txtTitle = (EditText) view.findViewById(R.id.new_project_title_text);
        txtCode = (EditText) view.findViewById(R.id.new_project_code_text);
        txtCreatorName = (EditText) view.findViewById(R.id.new_project_creator_name_text);
        txtDescription = (EditText) view.findViewById(R.id.new_project_description_text);
        // The watcher is added before initialize() fills the fields, so loading a non-blank title
        // for editing already shows the save item.
        txtTitle.addTextChangedListener(this);

        txtPickDate.setOnClickListener(this);

        // Defaults to now; for an existing project initialize() replaces it with the stored start
        // date when one exists.
        startDate = Calendar.getInstance();

        ImageView backgroundLayout = (ImageView) view.findViewById(R.id.new_project_list_bg_image);
        // Reuses the image of the project chosen in the grid; with no resource the layout default
        // stays.
        if (backgroundImage != null) {
            backgroundLayout.setBackgroundResource(backgroundImage);
        }

        if (editingProject) {
            initialize();
        } else {
            updateDate();
        }
    }

    private void initialize() {
        Date startDateObj = projectItem.getStartDate();
        // A project with no start date keeps today's date.
        if (startDateObj != null) {
            startDate.setTime(startDateObj);
        }

        txtTitle.setText(projectItem.getTitle());
        txtCode.setText(projectItem.getCode());
        txtCreatorName.setText(projectItem.getCreatorName());
        txtDescription.setText(projectItem.getDescription());
        updateDate();
    }

    private void updateDate() {
        // Shows the day with two digits, the month name abbreviated in the device locale and the
        // year with four digits.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        txtPickDate.setText(sdf.format(startDate.getTime()));
    }

    public static ProjectDetailsFragment newInstance(int code, Long modelId, Integer background) {
        ProjectDetailsFragment fragment = new ProjectDetailsFragment();

        Bundle args = new Bundle();
        // A null id or background is left out of the bundle, so onCreate's containsKey checks
        // treat it as not given.
        if (modelId != null) {
            args.putLong(UPDATED_PROJECT_MODEL, modelId);
        }
        if (background != null) {
            args.putInt(PROJECT_MODEL_BACKGROUND, background);
        }
        args.putInt(FRAGMENT_REQUEST_CODE, code);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == txtPickDate) {
            // This fragment is the date listener, so the chosen date comes back through onDateSet.
            DialogFragment newFragment = new DatePickerFragment(ProjectDetailsFragment.this);
            newFragment.show(getFragmentManager(), "datePicker");
        }
    }

    private Project createModel() {
        // For an edit the loaded object is changed in place and keeps its id for updateProject;
        // otherwise a new Project is built.
        Project newProject = projectItem;
        if (newProject == null) {
            newProject = new Project();
        }
        newProject.setTitle(txtTitle.getText().toString());
        newProject.setCode(txtCode.getText().toString());
        newProject.setCreatorName(txtCreatorName.getText().toString());
        newProject.setDescription(txtDescription.getText().toString());

        newProject.setStartDate(startDate.getTime());
        // Last-modified is the time of saving; the project grid is ordered by it.
        newProject.setLastModifiedDate(new Date());

        return newProject;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month comes zero-based from the dialog, as Calendar expects, and the time of day is
        // left unchanged.
        startDate.set(year, month, day);
        updateDate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A title of only spaces counts as empty and hides save.
        setSaveEnabled(s.toString().trim().length() > 0);
    }

    private void setSaveEnabled(boolean value) {
        validated = value;
        // Makes the menu be prepared again, so onPrepareOptionsMenu applies the new validated
        // value.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.project_new_context_bar, menu);

        // set click listener for layout in menu item
        MenuItem saveMenuItem = menu.findItem(R.id.menu_new_project_button_save);
        View saveView = saveMenuItem.getActionView();

        // Save is a button inside the item's action view, so its clicks are handled by this
        // listener and not by the menu's item selection.
        Button buttonSave = (Button) saveView.findViewById(R.id.menu_new_project_button_save_layout);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // set visibility of menu item
        MenuItem saveMenuItem = menu.findItem(R.id.menu_new_project_button_save);
        saveMenuItem.setVisible(validated);

        hideBaseMenuItems(menu);
    }

    private void saveAndExit() {
        Project project = createModel();

        // The result code follows the mode, while requestCode is passed back unchanged for the
        // receiver to compare.
        if (editingProject) {
            projectItemsRepository.updateProject(project);
            Toasts.showProminentToast(getActivity(), getString(R.string.alert_new_project_updated, project.getTitle()));
            ProjectPicking.onFragmentFinishedWithProjectId(this, requestCode, PROJECT_UPDATED_DATA,
                                                        project.getId());

        } else {
            projectItemsRepository.addProject(project);
            Toasts.showProminentToast(getActivity(), getString(R.string.alert_new_project_created, project.getTitle()));
            ProjectPicking.onFragmentFinishedWithProjectId(this, requestCode, PROJECT_CREATED_DATA,
                                                        project.getId());
        }
    }
}
