package com.norsazo.cooper.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseDialogFragment;
import com.norsazo.cooper.infrastructure.AlertDialogs;
import com.norsazo.product.CategoryEntry;

import java.util.List;
import java.util.Stack;

/**
 * Walks a tree of CategoryEntry questions. An answer either leads to exactly one follow-up
 * question or carries the product codes that end the filter.
 */
public class ProductFilterDialogFragment extends BaseDialogFragment {
    private static final String TAG = "ProductFilterDialogFragment";

    /**
     * Listener interface to notify caller of dialog completion.
     */
    public interface ProductFilterDialogListener {
        /**
         * Exactly one of these three callbacks fires when the dialog finishes, and a listener must
         * be set before any answer is chosen.
         */
        void onFilterComplete(DialogFragment dialog, List<String> productCodes);
        void onShowAllProductsClick(DialogFragment dialog);
        void onCancelClick(DialogFragment dialog);
    }

    /**
     * The listener for the dialog.
     */
    private ProductFilterDialogListener listener;

    /**
     * The root of all product filters.
     */
    private CategoryEntry productFilters;

    /**
     * Stack of 'answered' questions for use when the user clicks the back button.
     */
    private Stack<CategoryEntry> answeredQuestions;

    /**
     * The current question to display.
     */
    private CategoryEntry currentQuestion = null;

    /**
     * The dialog title label.
     */
    private TextView title;

    /**
     * The question label.
     */
    private TextView question;

    /**
     * The container for the answer buttons.
     */
    private ViewGroup answerButtons;

    /**
     * The back button - allows 'undo' functionality.
     */
    private Button backButton;

    @Override
    public String getAnalyticsName() {
        return "ProductFilter";
    }

    /**
     * Assigns a listener to this dialog instance.
     *
     * @param listener The listener to use.
     */
    public void setProductFilterDialogListener(ProductFilterDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Assigns a product filter instance to this dialog. The dialog uses this to walk through questions and otherwise derive the product list to display.
     *
     * @param filterEntry The filter entry to use.
     */
    public void setProductFilters(CategoryEntry filterEntry) {
        this.productFilters = filterEntry;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build dialog and add standard buttons.
        AlertDialog.Builder builder = AlertDialogs.newCustomTitleBuilder(getActivity(), getString(R.string.title_filters_dialog), R.drawable.ic_action_filter);

        // Build the layout of the dialog and hook up the back button.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_filter_question, null);
        title = (TextView) dialogView.findViewById(R.id.label_title);
        question = (TextView) dialogView.findViewById(R.id.label_question);
        answerButtons = (ViewGroup) dialogView.findViewById(R.id.answer_buttons);

        backButton = (Button) dialogView.findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button is only visible once at least one answer has been pushed, so the
                // stack is not empty here.
                currentQuestion = answeredQuestions.pop();
                displayQuestion();
            }
        });

        builder.setView(dialogView);

        // Build the question trail and display the first question.
        createQuestions();
        displayQuestion();

        // Set the button actions.
        builder.setPositiveButton(R.string.button_filter_show_all, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Resets the walk so the next display starts again from the root question.
                currentQuestion = null;
                answeredQuestions = new Stack<CategoryEntry>();
                listener.onShowAllProductsClick(ProductFilterDialogFragment.this);
            }
        });
        builder.setNegativeButton(R.string.button_filter_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                currentQuestion = null;
                answeredQuestions = new Stack<CategoryEntry>();
                listener.onCancelClick(ProductFilterDialogFragment.this);
            }
        });

        return builder.create();
    }

    /**
     * Create the filter question and answers trail.
     */
    private void createQuestions() {
        // Clears the trail and points at the root. Because onResume also calls this, each resume
        // starts from the first question.
        answeredQuestions = new Stack<CategoryEntry>();
        currentQuestion = productFilters;
    }

    @Override
    public void onResume() {
        super.onResume();
        createQuestions();
        displayQuestion();
    }

    /**
     * Display the question defined by {@link #currentQuestion}.
     */
    private void displayQuestion() {
        // Nothing is shown unless setProductFilters was called before the dialog was created.
        if (productFilters == null || currentQuestion == null) {
            return;
        }

        // Update the title to indicate which question we are on.
        int questionNum = answeredQuestions.size() + 1;
        title.setText(getResources().getString(R.string.title_filters_question, questionNum));

        // Update and display the question text.
        question.setText(currentQuestion.getName());

        // Remove any existing question answer buttons.
        answerButtons.removeAllViews();

        // Build and add buttons for each possible answer.
        for (CategoryEntry answer : currentQuestion.getChildEntries()) {
            Button answerButton = new Button(getActivity());
            answerButton.setText(answer.getName());
            // The tag holds the answer so the click handler can read it back from the view.
            answerButton.setTag(answer);
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSelection((CategoryEntry) view.getTag());
                }
            });

            answerButtons.addView(answerButton);
        }

        // Hide the 'back' button if this is the first question or show if not.
        if (questionNum > 1) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handle the answer selected for the {@link #currentQuestion}.
     *
     * @param selectedAnswer The answer chosen.
     */
    private void handleSelection(CategoryEntry selectedAnswer) {
        // A single child means a follow-up question. Any other answer with product codes ends the
        // walk, and an answer with neither leaves the dialog on the current question.
        if (selectedAnswer.getChildEntries().size() == 1) {
            // Remember what question we were on for the back functionality.
            answeredQuestions.push(currentQuestion);

            // Move to the next question.
            currentQuestion = selectedAnswer.getChildEntries().get(0);
            displayQuestion();
        } else if (selectedAnswer.getProductCodes().size() > 0) {
            // Pass the selected products up to the listener.
            listener.onFilterComplete(this, selectedAnswer.getProductCodes());
        } else {
            Log.e(TAG, "Unexpected category entry (with no following question nor any product IDs) found in product filters");
        }
    }
}
