/*
 * Shows campaign banners from CampaignListViewModel in a ListView whose single header is an
 * ImageView for the carrier banner. onCreateView wires the views, subscribes to the view model's
 * campaigns, loading, error and banner data, then asks it to load. Each campaigns update refills
 * the shared banners list that BannerAdapter reads. Clicks map a list position back to the header
 * or to a banner by subtracting the header count.
 */
package jp.co.valvilio.books.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.books.R
import jp.co.valvilio.books.api.model.BookCampaignBanner
import jp.co.valvilio.books.ui.viewmodel.CampaignListViewModel
import unnamed.AlertDialogHelper

/**
 * The top screen's campaign tab: the campaign banners, headed by the carrier banner when there is
 * one. Tapping a banner opens its page.
 */
@AndroidEntryPoint
class CampaignListFragment : Hilt_CampaignListFragment(), AdapterView.OnItemClickListener {
    private val viewModel: CampaignListViewModel by viewModels()
    /**
     * Backing list for BannerAdapter; only the campaigns observer fills it, so it is empty until
     * the first load arrives.
     */
    private val banners = ArrayList<BookCampaignBanner>()
    private lateinit var listView: ListView
    private lateinit var mnoImageView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_campaign_list, container, false)
        val progress = rootView.findViewById<ProgressBar>(R.id.progress)
        val emptyView = rootView.findViewById<TextView>(android.R.id.empty)
        listView = rootView.findViewById(android.R.id.list)
        mnoImageView = ImageView(requireContext()).apply { adjustViewBounds = true }
        // The header is added before the adapter is set, so the ListView wraps BannerAdapter in a
        // HeaderViewListAdapter; the campaigns observer unwraps that to reach the real adapter.
        listView.addHeaderView(mnoImageView)
        listView.adapter = BannerAdapter()
        listView.onItemClickListener = this

        viewModel.campaigns.observe(viewLifecycleOwner) { list ->
            banners.clear()
            list?.let { banners.addAll(it) }
            (listView.adapter as? android.widget.HeaderViewListAdapter)?.wrappedAdapter
                ?.let { (it as BaseAdapter).notifyDataSetChanged() }
            // The empty view shows only for a loaded but empty list; a null value leaves it
            // hidden.
            emptyView.visibility = if (list != null && list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.loading.observe(viewLifecycleOwner) { progress.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error != null) emptyView.text = AlertDialogHelper.getErrorMessage(error, activity)
        }
        viewModel.mnoBanner.observe(viewLifecycleOwner) { banner ->
            mnoImageView.visibility = if (banner != null) View.VISIBLE else View.GONE
            if (banner != null) Glide.with(requireActivity()).load(banner.imageURL).into(mnoImageView)
        }
        viewModel.loadCampaigns()
        return rootView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // With one header, position 0 is the carrier banner and position 3 maps to banners[2].
        val url = if (position < listView.headerViewsCount) {
            // also reads the url before onBannerClicked clears the banner, and the mnoBanner
            // observer then hides the header.
            viewModel.mnoBanner.value?.url.also { viewModel.onBannerClicked() }
        } else {
            // getOrNull gives null for a position past the list, so such a click opens nothing.
            banners.getOrNull(position - listView.headerViewsCount)?.campaignLinkUrl
        }
        if (url != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private inner class BannerAdapter : BaseAdapter() {
        override fun getCount() = banners.size

        override fun getItem(position: Int) = banners[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when one is given; the placeholder shows until Glide has
            // loaded the image.
            val row = convertView ?: layoutInflater.inflate(R.layout.list_item_campaign, parent, false)
            val banner = banners[position]
            Glide.with(requireActivity()).load(banner.bannerImageUrl)
                .placeholder(R.drawable.no_image).into(row.findViewById(R.id.thumbnail))
            row.findViewById<TextView>(R.id.title).text = banner.description
            return row
        }
    }

    companion object {
        val tag: String = CampaignListFragment::class.java.simpleName
    }
}
