/*
 * Fills each raw_faq row for a FaqsQueAnsModel: the question is paired with the tvQuestion id and
 * the answer with the tvAnswer id.
 */
package com.norvirex.norvirex.faq

import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.norvirex.model.FaqsQueAnsModel
import com.norvirex.rskCricket.R

/** Questions with their answers. */
class FaqsAdapter(faqs: ArrayList<FaqsQueAnsModel>) : b_2<FaqsQueAnsModel, d_2>(R.layout.raw_faq, faqs) {

    override fun a(holder: d_2, item: FaqsQueAnsModel) {
        holder.a(R.id.tvQuestion, item.question).a(R.id.tvAnswer, item.answer)
    }
}
