package com.norsazo.cooper.product;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.R;
import com.norsazo.product.CategoryEntry;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

/**
 * Shows a chain of filter questions in which answering one may append the next, plus a clear
 * button once filtering has started.
 */
public class FilterProductsFiltersAdapter extends ArrayAdapter<FilterProductsCompositeAdapter.FilterProductsRow> {

    private static final String TAG = FilterProductsFiltersAdapter.class.getSimpleName();

    private final ProductFiltersListener eventListener;
    private final ProductFiltersRepository productRepo;

    /**
     * List of filter questions with their selected answers. The selected answer can be null when
     * it has not been selected yet.
     */
    private final List<FilterQuestionRow> filterQuestionRows = Lists.newArrayList();

    /**
     * Instantiates a new FilterProductsFiltersAdapter.
     *
     * @param context A context for getting resources.
     * @param productRepo Provider for filter questions.
     */
    public FilterProductsFiltersAdapter(Context context, ProductFiltersListener eventListener,
            ProductFiltersRepository productRepo) {
        // The list handed to ArrayAdapter stays empty. Items and count come from
        // filterQuestionRows, so ArrayAdapter add/remove do not change what is shown.
        super(context, 0, Lists.<FilterProductsCompositeAdapter.FilterProductsRow>newArrayList());
        this.eventListener = eventListener;
        this.productRepo = productRepo;

        // The listener therefore receives onFiltersChanged(null) from inside this constructor.
        clearFilters();
    }

    /**
     * Resets to only the top-level question, discarding later rows and the selected answer.
     */
    private void clearFilters() {
        // set the initial question (the main category of products)
        FilterQuestionRow initialQuestionRow =
                new FilterQuestionRow(getContext(),
                        productRepo.getProductFilters());

        filterQuestionRows.clear();
        filterQuestionRows.add(initialQuestionRow);

        // Reports null rather than the top question's product ids.
        getEventListener().onFiltersChanged(null);

        notifyDataSetChanged();
    }

    /**
     * Returns a no-op listener when none was given, so call sites need no null checks. A new
     * instance is created on each call.
     */
    private ProductFiltersListener getEventListener() {
        if (eventListener != null) {
            return eventListener;
        }
        return new ProductFiltersListener() {
            @Override
            public void onAnswerFilterQuestion(CategoryEntry filterQuestion) {
            }

            @Override
            public void onAnsweredAllFilterQuestions() {
            }

            @Override
            public void onFiltersChanged(Set<String> filteredProductCodes) {
            }
        };
    }

    private List<FilterRow> getFilterRows() {
        List<FilterRow> rows = Lists.newArrayList();
        // The clear row appears only after the top question is answered, and then every question
        // row moves down one position.
        if (filterQuestionRows.get(0).selectedAnswer != null) {
            rows.add(new ClearFiltersRow());
        }
        rows.addAll(filterQuestionRows);
        return rows;
    }

    @Override
    public FilterRow getItem(int position) {
        // Rebuilds the row list on every call. Positions count the clear row when it is present.
        return getFilterRows().get(position);
    }

    @Override
    public int getCount() {
        return getFilterRows().size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps the list from recycling the clear button, so a question row
        // never receives a Button as convertView.
        return getItem(position) instanceof ClearFiltersRow ? IGNORE_ITEM_VIEW_TYPE : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable list items. All interaction goes through click listeners on
        // their inner views.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }


    class ClearFiltersRow implements FilterRow {
        Button clearFiltersButton;

        @Override
        public View getView(View convertView, ViewGroup parent) {
            // inflate and configure the button the first time it is needed
            if (clearFiltersButton == null) {
                clearFiltersButton = (Button) LayoutInflater.from(getContext())
                        .inflate(R.layout.list_product_filter_clear, parent, false);

                clearFiltersButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearFilters();
                    }
                });
            }

            return clearFiltersButton;
        }
    }


    /**
     * One question with its answers. It starts expanded and with no answer.
     */
    class FilterQuestionRow implements FilterRow {

        private final Context ctx;
        private final CategoryEntry question;
        private CategoryEntry selectedAnswer = null;
        private boolean isExpanded = true;

        public FilterQuestionRow(Context context,
                CategoryEntry question) {
            ctx = context;
            this.question = question;
        }

        /**
         * Gets the set of product ids that are currently filtered given the selected answer (or the
         * question if no answer has been selected).
         */
        private Set<String> getFilteredProductIds() {
            // With no answer chosen, all products under the question count as filtered in.
            return selectedAnswer == null ? question.getRecursiveProductIds() :
                    selectedAnswer.getRecursiveProductIds();
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            // inflate the view if it is not already set
            if (convertView == null) {
                // convertView may come from another question row, so every piece of view state
                // below is set explicitly, not only filled in.
                convertView = LayoutInflater.from(ctx)
                        .inflate(R.layout.list_product_filter_question, parent, false);
            }

            // get the views
            View questionLayout = convertView.findViewById(R.id.question_layout);
            TextView questionTextView = (TextView) convertView.findViewById(R.id.question_textview);
            LinearLayout answersLayout = (LinearLayout) convertView.findViewById(R.id.answers_layout);
            View selectedAnswerPreview = convertView.findViewById(R.id.selected_answer_preview);
            TextView answerTextView = (TextView) convertView.findViewById(R.id.answer_textview);

            // set the question text
            questionTextView.setText(question.getName());

            // expand or collapse
            answersLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            selectedAnswerPreview.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            // Collapsing is allowed only once an answer exists. Otherwise a recycled view's
            // listener is disabled so the row cannot be toggled.
            if (selectedAnswer != null) {
                questionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExpanded = !isExpanded;
                        notifyDataSetChanged();
                    }
                });
            } else {
                questionLayout.setClickable(false);
            }

            // set views under question depending on expanded state
            if (isExpanded) {
                populateAnswerViews(answersLayout);
            } else {
                // Collapsed implies an answer: isExpanded only becomes false in
                // handleAnswerSelection, after selectedAnswer is set.
                answerTextView.setText(selectedAnswer.getName());
            }

            return convertView;
        }

        private void populateAnswerViews(LinearLayout answersLayout) {
            // Clears answer views left by an earlier bind or a recycled row before adding the
            // current ones.
            answersLayout.removeAllViews();

            // add a view for each
            for (final CategoryEntry answer : question.getChildEntries()) {
                View answerView = LayoutInflater.from(ctx)
                        .inflate(R.layout.list_product_filter_answer, answersLayout, false);

                // get the views within the view
                TextView answerTextView = (TextView) answerView.findViewById(R.id.answer_textview);
                ImageView checkmarkImage = (ImageView) answerView.findViewById(R.id.checkmark_image);

                // set the text of the answer
                answerTextView.setText(answer.getName());

                // set the checkmark image to invisible conditionally
                int visibility = (answer == selectedAnswer) ? View.VISIBLE : View.INVISIBLE;
                checkmarkImage.setVisibility(visibility);

                // add the click listener to handle selection of an answer
                answerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAnswerSelection(answer);
                    }
                });

                // actually add the view to the layout
                answersLayout.addView(answerView);
            }
        }

        private void handleAnswerSelection(CategoryEntry selectedAnswer) {
            List<CategoryEntry> childEntries = selectedAnswer.getChildEntries();
            List<String> productCodes = selectedAnswer.getProductCodes();

            // if a new question is being selected then remove all rows down to and including the one
            //  beyond the current row, and add a new question row
            if (this.selectedAnswer != selectedAnswer) {
                // remove all subsequent filter questions
                for (int i = filterQuestionRows.size() - 1; i > filterQuestionRows.indexOf(this); --i) {
                    filterQuestionRows.remove(i);
                }

                // Only an answer with exactly one child adds a follow-up row. Answers with several
                // children add none.
                if (childEntries.size() == 1) {
                    // there is only one question following
                    // add the next question row
                    filterQuestionRows.add(
                            new FilterQuestionRow(getContext(),
                                    childEntries.get(0)));

                } else if (childEntries.size() == 0 && productCodes.size() == 0) {
                    // The entry is still selected below; this is only logged.
                    Log.e(TAG, "Unexpected category entry (with no following question nor list of " +
                            "products) found in product filters"
                    );
                }
            }

            // set the selected answer
            this.selectedAnswer = selectedAnswer;

            // collapse the view
            isExpanded = false;

            // repaint
            notifyDataSetChanged();

            // notify filters changed listener
            // filter questions if only one applies (this is the case when the
            // filter question has only one following question or if the answer has product codes)
            if (childEntries.size() == 1) {
                getEventListener().onAnswerFilterQuestion(selectedAnswer);
            } else if (productCodes.size() > 0) {
                getEventListener().onAnsweredAllFilterQuestions();
            }
            getEventListener().onFiltersChanged(getFilteredProductIds());
        }

    }


    static interface FilterRow extends FilterProductsCompositeAdapter.FilterProductsRow {

    }

    interface ProductFiltersListener {

        /**
         * Notifies the listener that is is sufficient to answer the given filter question in order
         * to provide all information necessary to filter the set of products.
         *
         * @param filterQuestion The filter question that should be answered.
         */
        public void onAnswerFilterQuestion(CategoryEntry filterQuestion);

        /**
         * Notifies the listener that all questions have been answered. Note that this method is
         * called upon selection of a filter answer that leads directly to a list of products.
         *
         * @see #onAnswerFilterQuestion(CategoryEntry)
         */
        public void onAnsweredAllFilterQuestions();

        /**
         * Notifies the listener that the filters have changed and lists the product ids of the
         * products that are included after filtering.
         *
         * @param filteredProductIds The set of products that are not filtered out.
         */
        public void onFiltersChanged(Set<String> filteredProductIds);
    }
}
