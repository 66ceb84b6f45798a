/*
 * Holds one FAQ entry's question and answer, both non-null strings.
 */
package com.norvirex.norvirex.model

class FaqsQueAnsModel(val question: String, val answer: String)
