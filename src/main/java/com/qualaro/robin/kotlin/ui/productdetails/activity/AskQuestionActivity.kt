/*
 * Builds the questions-and-answers screen of one product. onCreate sets the texts and the list,
 * then loadQuestions fetches the questions and show fills QuestionsAdapter or switches to the
 * empty view. A vote tap reaches vote through the adapter's callback, and the vote reply is drawn
 * again through show. A typed question goes through send, which takes the e-mail from the session
 * or from a dialog, and then through post, which sends it and shows the server's message.
 */
package com.qualaro.robin.kotlin.ui.productdetails.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.RetrofitProvider
import app.binding.AskQuestionBinding
import app.binding.AskQuestionsDialogBinding
import app.model.shop.AskQuestionRequestBody
import app.model.shop.VoteAnswerRequestBody
import app.repository.ProductDetailRepository
import app.resources.R
import app.resources.StringRes
import com.qualaro.model.AppConstants
import com.qualaro.model.UserSession
import com.qualaro.robin.kotlin.data.model.response.ProductAnswer
import com.qualaro.robin.kotlin.data.model.response.ProductQuestionsResponse
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.ui.productdetails.adapter.QuestionsAdapter
import org.json.JSONObject

/**
 * The questions and answers of a product (extra "productId"), opened from its page's "Ask a question": the
 * questions with their answers (helpful votes on each answer), or the empty view; a question typed at the bottom is
 * sent to the store (ProductDetailRepository.askQuestion), with the signed-in customer's e-mail or one asked for.
 */
class AskQuestionActivity : AppCompatActivity() {

    lateinit var binding: AskQuestionBinding
    private lateinit var repository: ProductDetailRepository
    /**
     * The adapter starts with an empty list, so the screen is blank until show supplies questions.
     * Each thumb tap in a row comes back here as the answer and its vote type.
     */
    private val adapter = QuestionsAdapter(emptyList()) { answer, type -> vote(answer, type) }
    /**
     * The id is read from the intent on every use. A missing extra gives an empty id, which is
     * still passed to the repository.
     */
    private val productId: String get() = intent.getStringExtra("productId") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AskQuestionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        repository = ProductDetailRepository.factory.create(this, RetrofitProvider.getRetrofit().create(ProductDetailApi::class.java))
        binding.tvHeader.setText(R.string.product_questions_title)
        binding.tvQuestionHeader.setText(StringRes.ask_question)
        binding.tvAskQuestionButton.setText(StringRes.ask_question)
        binding.tvEmptyQuestion.setText(R.string.product_questions_empty)
        binding.askQuestionButton.setHint(StringRes.ask_question)
        binding.rvQuestions.layoutManager = LinearLayoutManager(this)
        binding.rvQuestions.adapter = adapter
        binding.imgSend.setOnClickListener { send() }
        // Tapping the ask label only moves focus to the question field; a question is sent only
        // through the send icon.
        binding.tvAskQuestionButton.setOnClickListener { binding.askQuestionButton.requestFocus() }
        loadQuestions()
    }

    private fun loadQuestions() {
        binding.pbAskQuestion.visibility = View.VISIBLE
        // The spinner stays until either the error callback or the first emitted questions hide
        // it. The success value is observed with this activity as lifecycle owner, so each later
        // emission also redraws the list.
        repository.getProductDetail(productId).execute({ error ->
            binding.pbAskQuestion.visibility = View.GONE
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
        }) { questions ->
            questions.observe(this) { show(it) }
        }
    }

    private fun show(response: ProductQuestionsResponse) {
        binding.pbAskQuestion.visibility = View.GONE
        val questions = response.questions()
        adapter.setQuestions(questions)
        // Exactly one container is visible: an empty list shows the empty view, and one or more
        // questions show the list.
        binding.llQuestionView.visibility = if (questions.isEmpty()) View.GONE else View.VISIBLE
        binding.llEmptyQuestionView.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun vote(answer: ProductAnswer, type: String) {
        // The vote reply is a full questions response, so the whole list is redrawn with the new
        // counts. An error only shows a toast.
        repository.voteAnswer(answer.id, VoteAnswerRequestBody(type)).execute({ error ->
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
        }) { show(it) }
    }

    /** The typed question, with the customer's e-mail (asked for when no one is signed in). */
    private fun send() {
        // Spaces at either end are dropped, so a question of only blanks counts as empty and puts
        // an error on the field instead of sending.
        val question = binding.askQuestionButton.text.toString().trim()
        if (question.isEmpty()) {
            binding.askQuestionButton.error = getString(StringRes.ask_question)
            return
        }
        val user = UserSession.getCurrentUser()
        // A signed-in customer with a non-empty e-mail posts at once under their first name.
        // Otherwise the dialog asks for an address, and the name is sent empty.
        if (user != null && user.email.isNotEmpty()) {
            post(question, user.email, user.firstName)
            return
        }
        val form = AskQuestionsDialogBinding.inflate(layoutInflater)
        form.emailLayout.hint = getString(R.string.product_question_email_title)
        form.okText.setText(android.R.string.ok)
        form.cancelText.setText(android.R.string.cancel)
        val dialog = AlertDialog.Builder(this).setView(form.root).create()
        form.okText.setOnClickListener {
            val email = form.emailEditText.text.toString().trim()
            // An address that fails the platform e-mail pattern leaves the dialog open with an
            // error; only a match closes it and posts.
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                form.emailEditText.error = getString(StringRes.invalid_email_message)
            } else {
                dialog.dismiss()
                post(question, email, "")
            }
        }
        form.cancelText.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun post(question: String, email: String, name: String) {
        // The send icon stays disabled while the request runs and is enabled again on both
        // outcomes.
        binding.imgSend.isEnabled = false
        repository.askQuestion(AskQuestionRequestBody(question, email, name, AppConstants.APP_ID, productId)).execute({ error ->
            binding.imgSend.isEnabled = true
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
        }) { body ->
            binding.imgSend.isEnabled = true
            // The body is read once and closed by use, and a reply without a message key gives an
            // empty toast. The field is cleared only on success, so a failed question stays typed.
            val message = JSONObject(body.use { it.string() }).optString("message")
            binding.askQuestionButton.setText("")
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
