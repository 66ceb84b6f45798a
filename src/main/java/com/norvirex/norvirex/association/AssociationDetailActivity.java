package com.norvirex.norvirex.association;

import com.norvirex.norvirex.BaseActivity;

/** An association's details and players. */
public class AssociationDetailActivity extends BaseActivity {
}
