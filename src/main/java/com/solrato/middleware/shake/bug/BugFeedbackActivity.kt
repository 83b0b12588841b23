/*
 * A bug-feedback screen where the user types a description and attaches up to four pictures. On
 * creation it asks the server for upload tokens and starts a LogcatReader that gathers log lines
 * in the background. When the user submits, the description, pictures and copied log lines go to
 * FeedbackSubmitter. The token response arrives asynchronously and decides, at submit time,
 * whether pictures are uploaded. Leaving by back or destroy resumes shake triggering, clears
 * cached screenshots and stops the reader.
 */
package com.solrato.middleware.shake.bug

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.github.galnobex.libs.basic.lifecycle.RxLifecycleActivity
import com.github.galnobex.libs.basic.net.NetHelper
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController
import com.github.galnobex.libs.basic.net.error.ErrorInfo2 as ErrorInfo
import com.github.galnobex.libs.utils.log.i
import com.solrato.middleware.shake.R
import com.solrato.middleware.shake.binding.ActivityBugFeedbackBinding
import com.brimevex.mall.entity.response.TokenReviewEntity
import com.solrato.middleware.shake.capture.ScreenCapture
import com.solrato.middleware.shake.common.ShakeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver

class BugFeedbackActivity : RxLifecycleActivity() {

    private lateinit var binding: ActivityBugFeedbackBinding
    private lateinit var viewModel: FeedBackViewModel
    /**
     * Stays null until the token request succeeds, so a submit made before then takes the path
     * without pictures.
     */
    private var tokenEntity: TokenReviewEntity.DataBean? = null
    private var uploadThread: LogcatReader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityBugFeedbackBinding>(
            this,
            R.layout.ms_activity_bug_feedback
        )
        // The positive button runs submit and the negative button behaves like back; count starts
        // from any text already in the field.
        viewModel = FeedBackViewModel(Consumer { this.submit() }, Action { this.onBackPressed() }).apply {
            title = getString(R.string.ms_label_bug_feedback)
            positiveBtnStr = getString(R.string.ms_label_commit)
            count = binding.editFeedback.text.length
        }
        binding.feedBackViewModel = this.viewModel
        binding.editFeedback.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.setText(s)
                // The commit button is enabled only while the description has at least one
                // character.
                viewModel.commitEnable = viewModel.count > 0
            }
        })

        // The token request starts first so that it can finish before the user submits; log
        // collection then begins at screen open.
        requestUploadToken()

        startUploadThread()

        loadIntentImages()
    }

    override fun onBackPressed() {
        // The reader is set to null after being stopped, so onDestroy, which follows finishing,
        // skips the same cleanup instead of repeating it.
        super.onBackPressed()

        ShakeManager.instanceLazy.resumeFromTrigger("feedback")
        ScreenCapture.clearScreenshotCache()


        uploadThread?.let {
            it.interrupt()
            it.clearLines()
            uploadThread = null
        }
    }

    override fun onDestroy() {
        uploadThread?.let {
            it.interrupt()
            it.clearLines()
            uploadThread = null
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 258: an edited picture comes back for the position it was opened from
        if (requestCode == 258 && resultCode == RESULT_OK) {
            // A missing bundle or output path ends handling silently and leaves the current
            // pictures unchanged.
            val intentData = data?.getBundleExtra("intent_key_mark_source_data") ?: return
            val position = intentData.getInt("bug_bundle_file_position")
            val outFile = data.getStringExtra("out_file") ?: return
            binding.picSelectorViewModel?.setPicAt(outFile, position)
        } else if (requestCode == 259 && resultCode == RESULT_OK) {
            // 259: new pictures are appended to the current ones, at most 4 are kept
            val tags = ShakeManager.instanceLazy.getTagsFromIntent(data) ?: return
            if (tags.isEmpty()) return
            val previousPics = binding.picSelectorViewModel?.pics
            val newPics = arrayListOf<String>()
            // Example: three current pictures plus two returned tags give five entries, and
            // take(4) drops the second new one.
            previousPics?.let { newPics.addAll(it) }
            newPics.addAll(tags)
            showImages(newPics.take(4))
        }
    }

    private fun loadIntentImages() {
        // listOfNotNull turns a missing extra into an empty list, so the selector starts with no
        // pictures.
        showImages(listOfNotNull(intent.getStringExtra("bug_intent_file_name")))
    }

    private fun requestUploadToken() {
        ShakeManager.instanceLazy.showMessage(this, "加载中")
        // setLifecycle and LifecycleTransformer tie the request to a destroy event,
        // SubscribeOnTransformer moves it onto the IO scheduler, and results come back on the main
        // thread. Errors are logged and the progress message is dismissed by ErrorConsumer.
        NetHelper.newRequestDto()
            .setLifecycle(this)
            .setBaseUrl(baseUrl)
            .setPath("/upload_token/feedback_image")
            .setParams(mapOf("limit" to 3))
            .setResponseType(DataBeanTypeToken())
            .compose(LifecycleTransformer(true))
            .compose(SubscribeOnTransformer(true))
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(LambdaObserver<Any>(Consumer {
                ShakeManager.instanceLazy.dismiss()
                // The response type is DataBeanTypeToken, so the value is a response whose data is a DataBean.
                tokenEntity = (it as BaseResponseDTO<*>).data as TokenReviewEntity.DataBean?
            }, ErrorDelegateController.getInstance().errorHandler.subscribeErrors(ErrorConsumer()), EmptyAction(), DisposableConsumer()))
    }

    private fun startUploadThread() {
        if (uploadThread == null) {
            uploadThread = LogcatReader()
        }
        uploadThread?.start()
    }

    // Mode 2 uses the release host, any other mode the QA host
    private val baseUrl: String
        get() = FeedbackSubmitter.baseUrl()

    private fun showImages(path: List<String>?) {
        // Each change builds a new selector model, and its callback calls showImages again, so any
        // list the selector reports replaces the current pictures.
        binding.picSelectorViewModel = PicSelectorViewModel(path ?: emptyList(), Consumer { paths -> showImages(paths) })
    }

    private fun submit() {
        ShakeManager.instanceLazy.showMessage(context, "请稍后")
        hideKeyboard(binding.editFeedback)
        val description = viewModel.text
        val pics = binding.picSelectorViewModel?.pics
        // Interrupting the reader stops further collection, and copying the lines while holding
        // the list's lock keeps a concurrent append from changing the snapshot. logs is null when
        // no reader exists.
        val logs = uploadThread?.let {
            it.interrupt()
            synchronized(it.lines) { ArrayList(it.lines) }
        }
        // Pictures are uploaded only when a token has arrived and at least one picture is
        // selected. Otherwise the second branch runs.
        if (tokenEntity != null && pics != null && !pics.isEmpty()) {
            i("==> submit 1 " + tokenEntity!!.getList().size)
            val screenSize = Point()
            // The display width in pixels is passed along with the pictures.
            windowManager.defaultDisplay.getSize(screenSize)
            FeedbackSubmitter.submit(this, description, pics, logs, tokenEntity!!.getList(), screenSize.x, Action { this.onFeedbackSuccess() }, Consumer<ErrorInfo> { error ->
                ShakeManager.instanceLazy.dismiss()
                Toast.makeText(this@BugFeedbackActivity, "反馈失败，稍后试试", Toast.LENGTH_SHORT).show()
                onBackPressed()
            }
            )
        } else {
            i("==> submit 2")
            // Instead of the pictures, a single entry is sent that carries the picture count,
            // which is 0 when there is no selector model.
            FeedbackSubmitter.submit(this, description, listOf("error://no_login?count=" + (pics?.size ?: 0)), logs, Action { this.onFeedbackSuccess() }, Consumer<ErrorInfo> { error ->
                ShakeManager.instanceLazy.dismiss()
                Toast.makeText(this@BugFeedbackActivity, "反馈失败，稍后试试", Toast.LENGTH_SHORT).show()
                onBackPressed()
            }
            )
        }
    }

    private fun onFeedbackSuccess() {
        ShakeManager.instanceLazy.dismiss()
        // Example: if today's count is 3, 2 is recorded.
        val count = ShakeManager.instanceLazy.getTodayCount() - 1
        Toast.makeText(this, "反馈成功,感谢您的提交", Toast.LENGTH_SHORT).show()
        ShakeManager.instanceLazy.recordTriggerCount(count)
        onBackPressed()
    }

    private fun hideKeyboard(view: View?) {
        // Without a view or its context there is no input method service to ask, so nothing is
        // done.
        if (view == null || view.context == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object
}
