/*
 * Walks the user through a tree of CategoryEntry questions in a dialog until an answer carrying
 * product codes is reached, then reports the surface name, the codes and the question-and-answer
 * path to the target fragment. onCreate chooses between adding and editing by looking up a surface
 * in the injected repository. onCreateDialog builds the views and the starting state, and
 * displayQuestion redraws the title, the question and one button per child answer. handleSelection
 * either moves down the tree or finishes. The Back button pops the stack of earlier questions, and
 * the answer stack and the path queue are changed in step.
 */
package com.norsazo.cooper.project.overview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.base.Keyboard;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.product.CategoryEntry;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

import javax.inject.Inject;

/**
 * A generic dialog for selecting product filters.
 */
public class SurfaceFilterDialogFragment extends BaseDialogFragment {

    private static final String TAG = SurfaceFilterDialogFragment.class.getSimpleName();

    /**
     * Argument key for the id of the surface being edited; the key is absent when a new surface is
     * being added.
     */
    private static final String SURFACE_ITEM_DATA = "SurfaceItemData";


    /**
     * Must be set before onCreate runs, because that is where a surface in edit mode is looked up.
     */
    @Inject
    SurfaceItemsRepository surfaceItemsRepository;

    private TextView title;

    private LinearLayout nameLayout;

    private EditText nameBox;

    /**
     * True when the name box holds non-blank text, and answer buttons are enabled only while it is
     * true. It starts false, so in add mode no answer can be chosen until a name is typed.
     */
    private boolean isNameValid;

    private TextView question;

    /**
     * The entry whose name is shown as the question and whose child entries are offered as
     * answers; while it is null nothing is drawn.
     */
    private CategoryEntry currentQuestion = null;

    /**
     * Questions answered before the current one; its size plus one is the question number shown in
     * the title.
     */
    private Stack<CategoryEntry> answeredQuestions;

    /**
     * The chosen steps in the order they were given, handed to the listener when the filter
     * finishes.
     */
    private Queue<QuestionAndAnswer> questionsAndAnswers;

    private ViewGroup answerButtons;

    private Button backButton;

    /**
     * The surface being edited, or null in add mode; isEditingSurface checks exactly this.
     */
    private Surface surface;

    /**
     * Callbacks to the target fragment that supply the question tree and receive the result of the
     * filter.
     */
    public interface SurfaceFilterDialogListener {

        /**
         * Called when the dialog has completed its product filter questions.
         * @param dialog the dialog.
         * @param name the surface name
         * @param questionsAndAnswers the series of questions and answers.
         */
        void onFilterComplete(DialogFragment dialog,
                String name,
                List<String> productCodes,
                Queue<QuestionAndAnswer> questionsAndAnswers);

        /**
         * Edit-mode counterpart of onFilterComplete that also passes the id of the surface being
         * edited. The positive button calls it with null productCodes and null
         * questionsAndAnswers.
         */
        void onFilterEditComplete(DialogFragment dialog,
                String name,
                Long surfaceId,
                List<String> productCodes,
                Queue<QuestionAndAnswer> questionsAndAnswers);

        /**
         * Called when the dialog is cancelled.
         * @param dialog the dialog.
         */
        void onCancelClick(DialogFragment dialog);

        /**
         * Gets the root-level product filter entry.
         * @return the root-level product filter.
         */
        CategoryEntry getProductFilters();
    }

    /**
     * One step of the path: the entry that was asked and the child entry that was chosen.
     */
    public class QuestionAndAnswer{
        private final CategoryEntry question;
        private final CategoryEntry answer;
        public QuestionAndAnswer(CategoryEntry question, CategoryEntry answer) {
            this.question = question;
            this.answer = answer;
        }

        public CategoryEntry getQuestion() {
            return question;
        }

        public CategoryEntry getAnswer() {
            return answer;
        }
    }

    /**
     * Resolved again on every call from the target fragment. If that fragment does not implement
     * the interface, a no-op listener is returned; its null product filters make displayQuestion
     * draw nothing, and its callbacks discard the result.
     */
    private SurfaceFilterDialogListener getListener() {
        Fragment listener = getTargetFragment();
        if (listener instanceof SurfaceFilterDialogListener) {
            return (SurfaceFilterDialogListener) listener;
        } else {
            return new SurfaceFilterDialogListener() {
                @Override
                public void onFilterComplete(DialogFragment dialog,
                        String name,
                        List<String> productCodes,
                        Queue<QuestionAndAnswer> questionsAndAnswers) {
                }

                @Override
                public void onFilterEditComplete(DialogFragment dialog,
                        String name,
                        Long surfaceId,
                        List<String> productCodes,
                        Queue<QuestionAndAnswer> questionsAndAnswers) {
                }

                @Override
                public void onCancelClick(DialogFragment dialog) {
                }

                @Override
                public CategoryEntry getProductFilters() {
                    return null;
                }
            };
        }
    }

    /**
     * A null id gives add mode: the key is then not stored, so onCreate reads its default of -1
     * and skips the lookup.
     */
    public static SurfaceFilterDialogFragment newInstance(Long surfaceId) {
        SurfaceFilterDialogFragment surfaceFilterDialogFragment = new SurfaceFilterDialogFragment();

        Bundle args = new Bundle();
        if (surfaceId != null) {
            args.putLong(SURFACE_ITEM_DATA, surfaceId);
        }

        surfaceFilterDialogFragment.setArguments(args);
        return surfaceFilterDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Any negative id, including the -1 default, leaves surface null and so means add
            // mode.
            long surfaceId = args.getLong(SURFACE_ITEM_DATA, -1);
            if (surfaceId >= 0) {
                surface = surfaceItemsRepository.findSurfaceWithId(surfaceId);
            }
        }
        setHasOptionsMenu(true);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_surface_question, null);
        title = (TextView) view.findViewById(R.id.label_title);
        nameLayout = (LinearLayout)view.findViewById(R.id.surface_name_layout);
        nameBox = (EditText) nameLayout.findViewById(R.id.text_surface_name);
        nameBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " is invalid while " a " is valid.
                boolean validName = !s.toString().trim().isEmpty();

                // Redraws only when validity flips. Typing the first letter turns the buttons on
                // and deleting the last letter turns them off, while further letters change
                // nothing.
                if (validName != isNameValid) {
                    isNameValid = validName;
                    displayQuestion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing.
            }
        });

        question = (TextView) view.findViewById(R.id.label_question);
        answerButtons = (ViewGroup) view.findViewById(R.id.answer_buttons);
        backButton = (Button) view.findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Back button is visible only from question two on, when the stack holds at
                // least one question. The answer given to it is dropped from the path as well.
                currentQuestion = answeredQuestions.pop();
                ((LinkedList<QuestionAndAnswer>) questionsAndAnswers).removeLast();
                displayQuestion();
            }
        });

        int titleStringResource;
        // In edit mode the stored name is prefilled. The text watcher fires here while
        // answeredQuestions is still null, so displayQuestion skips drawing; the later call, made
        // after the state is set up, draws with the buttons already enabled.
        if (isEditingSurface()) {
            nameBox.setText(surface.getName());
            titleStringResource = R.string.title_edit_filters_dialog_surface;
        } else {
            titleStringResource = R.string.title_add_filters_dialog_surface;
        }
        AlertDialog.Builder builder =
                AlertDialogs.newCustomTitleBuilder(this.getActivity(),
                        getString(titleStringResource),
                        R.drawable.ic_action_filter);
        builder.setView(view);
        // Each dialog creation restarts at the root entry with an empty stack and an empty path.
        answeredQuestions = new Stack<>();
        currentQuestion = getListener().getProductFilters();
        questionsAndAnswers = new LinkedList<>();
        displayQuestion();
        // Cancelling resets the current question and the stack before notifying the listener.
        builder.setNegativeButton(R.string.button_filter_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        currentQuestion = null;
                        answeredQuestions = new Stack<>();
                        getListener().onCancelClick(SurfaceFilterDialogFragment.this);
                    }
                });

        // Only in edit mode can the user finish without answering: the name and surface id are
        // passed with null codes and a null path.
        if (isEditingSurface()) {
            builder.setPositiveButton(R.string.button_filter_finish,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            currentQuestion = null;
                            answeredQuestions = new Stack<>();
                            getListener().onFilterEditComplete(
                                    SurfaceFilterDialogFragment.this,
                                    nameBox.getText().toString(),
                                    surface.getId(),
                                    null,
                                    null);

                        }
                    });
        }

        return builder.create();
    }

    @Override
    public String getAnalyticsName() {
        return "SurfaceFilter";
    }

    /**
     * Display the current question (if it exists).
     */
    private void displayQuestion() {
        // All three checks are needed: the no-op listener has no filters, the text watcher can
        // fire before the stack exists, and the cancel and finish buttons set the current question
        // to null.
        if (getListener().getProductFilters() != null
                && answeredQuestions != null
                && currentQuestion != null) {
            // For example, after two single-child steps the stack holds two entries, so the title
            // shows question 3.
            int questionNumber = answeredQuestions.size() + 1;
            title.setText(getResources().getString(
                    R.string.title_filters_question,
                    questionNumber));
            question.setText(currentQuestion.getName());
            // Buttons for the previous question are removed before the children of the current one
            // are added. Each button carries its entry as its tag, so the shared click handler can
            // pass that entry on.
            answerButtons.removeAllViews();
            for (CategoryEntry answer : currentQuestion.getChildEntries()) {
                Button button = new Button(getActivity());
                button.setText(answer.getName());
                button.setTag(answer);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSelection((CategoryEntry) v.getTag());
                    }
                });
                button.setEnabled(isNameValid);
                answerButtons.addView(button);
            }
            // The name field is shown only on the first question. From question two on it is
            // hidden along with the keyboard, and the Back button appears.
            if (questionNumber == 1) {
                nameLayout.setVisibility(View.VISIBLE);
            }
            if (questionNumber > 1) {
                backButton.setVisibility(View.VISIBLE);
                nameLayout.setVisibility(View.GONE);
                Keyboard.hideKeyboard(nameLayout);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a user selection of an answer.
     * @param answer the selected answer.
     */
    private void handleSelection(CategoryEntry answer) {
        // The step is recorded before the branch is chosen, so every branch below starts with it
        // at the end of the queue.
        questionsAndAnswers.add(new QuestionAndAnswer(currentQuestion, answer));
        // An answer with exactly one child makes that child the next question. For example,
        // answering A, whose only child is Q2, pushes the current question and shows Q2 as
        // question 2.
        if (answer.getChildEntries().size() == 1) {
            answeredQuestions.push(currentQuestion);
            currentQuestion = answer.getChildEntries().get(0);
            displayQuestion();
        } else if (answer.getProductCodes().size() > 0) {
            answeredQuestions.push(currentQuestion);
            answeredQuestions.clear();
            currentQuestion = getListener().getProductFilters();
            if (isEditingSurface()) {

                getListener().onFilterEditComplete(this,
                        nameBox.getText().toString(),
                        surface.getId(),
                        answer.getProductCodes(),
                        questionsAndAnswers);
            } else {
                getListener().onFilterComplete(this,
                        nameBox.getText().toString(),
                        answer.getProductCodes(),
                        questionsAndAnswers);
            }

        } else {
            // Any other answer, such as one with several children and no codes, is only logged
            // and dropped from the path.
            ((LinkedList<QuestionAndAnswer>) questionsAndAnswers).removeLast();
            Log.e(TAG, "Unexpected category entry (with no following question nor any product IDs) found in product filters");
        }
    }

    /**
     * Edit mode depends only on whether onCreate found a surface.
     */
    private boolean isEditingSurface() {
        return surface != null;
    }

}
