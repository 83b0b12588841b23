/*
 * Provides the shared base for the screenshot marking screens. It inflates the layout, lays a
 * full-size MarkView over the content frame, and wires two view models: one's action undoes the
 * last stroke, and the title bar's buttons call the subclass hooks onSaveClick and onNextClick.
 * Subclasses must call super.onCreate before using binding, viewModel or titleViewModel, because
 * initViews assigns them there. Whether anything was drawn, read through isOriginalImage, decides
 * whether deleteMarkFile removes the file named by the "intent_key_mark_file" extra when the user
 * backs out.
 */
package com.solrato.middleware.shake.screen.ui

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import com.github.galnobex.libs.basic.lifecycle.RxLifecycleActivity
import com.github.galnobex.libs.utils.log.w
import com.solrato.middleware.shake.R
import com.solrato.middleware.shake.binding.ActivityScreenUiBinding
import com.solrato.middleware.shake.vm.ScreenViewModel
import com.solrato.middleware.shake.vm.TitleViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File

abstract class AScreenShotUIActivity : RxLifecycleActivity() {
    lateinit var viewModel: ScreenViewModel
    lateinit var titleViewModel: TitleViewModel

    lateinit var binding: ActivityScreenUiBinding

    private var markView: MarkView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations opens the screen with no transition.
        overridePendingTransition(0, 0)
        initViews()
    }

    override fun onBackPressed() {
        deleteMarkFile()
        super.onBackPressed()
    }

    abstract fun onSaveClick()

    abstract fun onNextClick()

    private fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.ms_activity_screen_ui)

        // The isInitialized checks keep any view model already assigned and build the defaults
        // only when none is set.
        if (!this::viewModel.isInitialized) {
            // The lambda reads markView when the action fires, so it reaches the view created just
            // below even though markView is still null here.
            viewModel = ScreenViewModel(this, Action { markView?.undo() })
        }

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The elvis guard keeps the frame from ever receiving a second MarkView.
        markView ?: run {
            markView = MarkView(this).apply {
                binding.idContentFrame.addView(this, layoutParams)
            }
        }

        if (!this::titleViewModel.isInitialized) {
            // The save consumer ignores the String it is given and just calls onSaveClick.
            this.titleViewModel = TitleViewModel(Consumer<String> { onSaveClick() }, Action {
                onNextClick()
            }).apply {
                this.title = getString(R.string.ms_label_mark)
                this.positiveBtnStr = getString(R.string.ms_label_btn_next)
            }
        }

        binding.viewModel = viewModel
        binding.titleViewModel = titleViewModel
    }

    fun
            isOriginalImage(): Boolean {
        // This is true both when no MarkView exists and when it holds no strokes, so an unmarked
        // image counts as the original.
        return markView?.isEmpty() ?: true
    }

    /**
     * Removes the marked file, but only when it lies in a cache or debug screenshot directory.
     */
    fun deleteMarkFile() {
        // An unmarked image is left in place, since ScreenApi21Activity then delivers that same
        // file unchanged.
        if (isOriginalImage()) {
            w("==> 文件删除！！检索为原图的情况，不做逻辑删除")
        } else {
            val file = File(intent.getStringExtra("intent_key_mark_file"))
            if (file.exists()) {
                file.absolutePath?.apply {
                    if (TextUtils.isEmpty(this)) {
                        return@apply
                    }
                    // This is a plain substring test on the whole absolute path, so a path such as
                    // /data/x/cache/a.png qualifies wherever "cache" appears.
                    if (contains("mt_debug_ss") || contains("cache")) {
                        val delete = file.delete()
                        w("==> 文件删除！！取消行为的补偿清空[${file.absolutePath},$delete]")
                    } else {
                        w("==> 文件删除！！取消行为检索文件目录行为非缓存目录，不做处理[${file.absolutePath}]")
                    }
                }
            }
        }
    }
}
