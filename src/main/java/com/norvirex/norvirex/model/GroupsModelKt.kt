package com.norvirex.norvirex.model

import org.json.JSONObject

/**
 * A group of teams within a tournament round.
 */
class GroupsModelKt(json: JSONObject) {
    private val groupId: Int = json.optInt("id")
    private val name: String = json.optString("name")
}
