package com.norvirex.norvirex.model

/** The insights charts' settings, handed on to the highlights players' rows. */
class GraphConfig
