/*
 * Two nested RecyclerView adapters: QuestionsAdapter draws one row per question and gives each row
 * its own AnswersAdapter for that question's answers. Both adapters share the same onVote
 * callback, so a vote tap in any nested row reaches whoever built the outer adapter. setQuestions
 * replaces the whole question list, while an answer list stays fixed until its row is bound again.
 */
package com.qualaro.robin.kotlin.ui.productdetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnswerItemBinding
import app.binding.ItemQuestionsBinding
import com.qualaro.robin.kotlin.data.model.response.ProductAnswer
import com.qualaro.robin.kotlin.data.model.response.ProductQuestion

/**
 * The questions of a product (item_questions), each with its answers (item_answers) under it; a tap on the
 * question folds its answers. A tap on an answer's thumbs tells [onVote] the answer and "up" or "down".
 */
class QuestionsAdapter(
    private var questions: List<ProductQuestion>,
    private val onVote: (ProductAnswer, String) -> Unit,
) : RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder>() {

    /**
     * The list is replaced and every row is redrawn, because notifyDataSetChanged reports no
     * per-item changes. Each row then gets a fresh answers adapter when it is bound.
     */
    fun setQuestions(value: List<ProductQuestion>) {
        questions = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuestionViewHolder(ItemQuestionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) = holder.bind(questions[position])

    override fun getItemCount(): Int = questions.size

    inner class QuestionViewHolder(private val binding: ItemQuestionsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(question: ProductQuestion) {
            binding.tvQuestion.text = question.question
            // A new layout manager and answers adapter are set on each bind, so a recycled row
            // shows only the new question's answers. A null answers list gives an empty nested
            // list.
            binding.rvQuestionsAnswerList.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvQuestionsAnswerList.adapter = AnswersAdapter(question.answers.orEmpty(), onVote)
            binding.rlQuestionView.setOnClickListener {
                // Each tap flips the answers between shown and hidden. The arrow turns to 180
                // degrees when they open and back to 0 when they close.
                val shown = binding.rvQuestionsAnswerList.visibility == View.VISIBLE
                binding.rvQuestionsAnswerList.visibility = if (shown) View.GONE else View.VISIBLE
                binding.ivQuestionArrow.rotation = if (shown) 0f else 180f
            }
        }
    }
}

/** The answers of one question: the answer, who gave it and its up / down votes. */
class AnswersAdapter(
    private val answers: List<ProductAnswer>,
    private val onVote: (ProductAnswer, String) -> Unit,
) : RecyclerView.Adapter<AnswersAdapter.AnswerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AnswerViewHolder(AnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) = holder.bind(answers[position])

    override fun getItemCount(): Int = answers.size

    inner class AnswerViewHolder(private val binding: AnswerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(answer: ProductAnswer) {
            binding.answerText.text = answer.answer
            binding.answererNameText.text = answer.name
            binding.helpfulText.setText(app.resources.R.string.product_answer_helpful)
            // Counts are drawn from the answer as given; e.g. 3 up and 0 down show as "3" and "0".
            binding.upVotesText.text = answer.votesUp.toString()
            binding.downVotesText.text = answer.votesDown.toString()
            // The vote type is the literal "up" or "down". The adapter never changes the counts
            // itself, so they change only when the row is bound with new answers.
            binding.upVoteLayout.setOnClickListener { onVote(answer, "up") }
            binding.downVoteLayout.setOnClickListener { onVote(answer, "down") }
        }
    }
}
