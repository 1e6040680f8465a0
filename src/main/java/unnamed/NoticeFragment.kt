/*
 * Shows one notice's summary in a view, and makes the whole view open the notice's link when the
 * link is present. The notice travels in the fragment's arguments, so the platform can rebuild the
 * fragment with the same notice.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookNotice

/**
 * The notice banner of the top screen: the notice's summary; a tap opens its link.
 */
class NoticeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // BundleCompat reads the parcelable correctly on both old and new API levels. A missing
        // notice gives null, and the banner then shows no text.
        val notice = BundleCompat.getParcelable(requireArguments(), ARG_NOTICE, BookNotice::class.java)
        val view = inflater.inflate(R.layout.fragment_notice, container, false)
        view.findViewById<TextView>(R.id.notice_text).text = notice?.summary
        val link = notice?.link
        // Without a link, no click listener is set, so taps do nothing.
        if (!link.isNullOrEmpty()) {
            view.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        }
        return view
    }

    companion object {
        private const val ARG_NOTICE = "notice"

        @JvmStatic
        fun newInstance(notice: BookNotice): Fragment = NoticeFragment().apply {
            // The notice is stored in the arguments rather than a field, so it is restored when
            // the fragment is recreated.
            arguments = Bundle().apply { putParcelable(ARG_NOTICE, notice) }
        }
    }
}
