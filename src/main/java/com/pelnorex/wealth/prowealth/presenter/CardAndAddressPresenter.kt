/*
 * Loads the user's bank cards and addresses and caches them as two blocks, the card block at index
 * 0 and the address block at index 1; the load and delete paths rebuild this list and push it to
 * the view through displayCardAndAddress. The show...Dialog methods ask for confirmation, and only
 * on confirm do they call the private delete methods. After the server confirms a delete, the
 * matching id is removed from the cached block locally rather than refetched. The delete handlers
 * read the cached list by index, so they expect getCardAndAddress to have filled it first.
 */
package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.R
import com.pelnorex.wealth.prowealth.domain.bean.BankCardItem
import com.pelnorex.wealth.prowealth.domain.bean.CardAndAddressInfoResponse
import com.pelnorex.wealth.prowealth.domain.bean.EmptyResponse
import com.pelnorex.wealth.prowealth.domain.bean.IfaAddressItem
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerBlock
import com.pelnorex.wealth.prowealth.domain.bean.TradeManagerType
import com.pelnorex.wealth.prowealth.domain.repository.CardAndAddressRepository
import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.fragment.dialog.AlertDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.ProBaseDialog
import com.pelnorex.wealth.prowealth.fragment.dialog.SimpleAlertDialog
import com.pelnorex.wealth.prowealth.view.ICardAndAddressView

class CardAndAddressPresenter : ProBasePresenter<ICardAndAddressView>() {
    private val cardAndAddressRepository = CardAndAddressRepository()
    // 银行卡 & 地址 数据
    private var tradeManagerBlockList: List<TradeManagerBlock>? = null

    /**
     * Only the first load shows the progress indicator. Both callbacks replace the whole cached
     * list, always in the order Card then Address, which the delete handlers rely on by index.
     */
    fun getCardAndAddress(isFirst: Boolean = false) {
        if (isFirst) view.showProgress()
        wrapFlowable(cardAndAddressRepository.getCardAndAddress())
                .subscribeWith(object : HttpDisposableSubscriber<CardAndAddressInfoResponse>(view) {
                    override fun onSuccess(response: CardAndAddressInfoResponse) {
                        tradeManagerBlockList = listOf(TradeManagerBlock(TradeManagerType.Card, response.bankCrads)
                                , TradeManagerBlock(TradeManagerType.Address, response.ifaAddressList))
                        view?.displayCardAndAddress(tradeManagerBlockList!!)
                    }

                    override fun onThrowable(t: Throwable?) {
                        super.onThrowable(t)
                        // After the base error handling, any earlier cached cards and addresses
                        // are discarded, and the view gets two empty blocks.
                        tradeManagerBlockList = listOf(TradeManagerBlock(TradeManagerType.Card, emptyList())
                                , TradeManagerBlock(TradeManagerType.Address, emptyList()))
                        view?.displayCardAndAddress(tradeManagerBlockList!!)
                    }
                })
    }


    /**
     * Deletion starts only from onConfirm; onCancel keeps the default behaviour. The dialog is
     * attached to the view's fragment manager.
     */
    fun showDeleteBankcardDialog(id: Int) {
        AlertDialog()
                .setContent(R.string.text_tips38)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onConfirm() {
                        deleteBankcard(id)
                    }
                })
                .show(view?.v4FragmentManager, null)
    }

    /**
     * Address counterpart of the card dialog, with its own dialog class and prompt text; the
     * address is deleted only on confirm.
     */
    fun showDeleteAddressDialog(id: Int) {
        SimpleAlertDialog()
                .setContent(R.string.text_tips15)
                .setOnConfirmListener(object : ProBaseDialog.OnConfirmListener {
                    override fun onCancel() {
                        super.onCancel()
                    }

                    override fun onConfirm() {
                        deleteAddress(id)
                    }
                })
                .show(view?.v4FragmentManager, null)
    }

    private fun deleteBankcard(id: Int) {
        view?.showProgress()
        wrapFlowable(cardAndAddressRepository.deleteBankcard(id))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        // Copies every card whose id differs from the deleted one. For example,
                        // cards with ids [3, 7, 9] and id 7 leave [3, 9], and any duplicates of
                        // that id are dropped too. Items in block 0 are cast to BankCardItem.
                        val oldData = mutableListOf<BankCardItem>()
                        (0 until tradeManagerBlockList!![0].data.size).forEach {
                            val data = tradeManagerBlockList!![0].data[it] as BankCardItem
                            if (data.id != id) oldData.add(data)
                        }
                        // The address block is carried over unchanged, so only the card section
                        // differs in what the view receives.
                        tradeManagerBlockList = listOf(TradeManagerBlock(TradeManagerType.Card, oldData)
                                , TradeManagerBlock(TradeManagerType.Address, tradeManagerBlockList!![1].data))
                        view?.displayCardAndAddress(tradeManagerBlockList!!)
                    }
                })
    }

    private fun deleteAddress(id: Int) {
        view?.showProgress()
        wrapFlowable(cardAndAddressRepository.deleteAddress(id))
                .subscribeWith(object : HttpDisposableSubscriber<EmptyResponse>(view) {
                    override fun onSuccess(response: EmptyResponse) {
                        // Same filtering for block 1, with items cast to IfaAddressItem; for
                        // example, ids [4, 5] with id 4 leave [5].
                        val oldData = mutableListOf<IfaAddressItem>()
                        (0 until tradeManagerBlockList!![1].data.size).forEach {
                            val data = tradeManagerBlockList!![1].data[it] as IfaAddressItem
                            if (data.id != id) oldData.add(data)
                        }
                        // The card block is carried over as it was. New block objects are built in
                        // the same Card, Address order.
                        tradeManagerBlockList = listOf(TradeManagerBlock(TradeManagerType.Card, tradeManagerBlockList!![0].data)
                                , TradeManagerBlock(TradeManagerType.Address, oldData))
                        view?.displayCardAndAddress(tradeManagerBlockList!!)
                    }
                })
    }

}
