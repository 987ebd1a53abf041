package com.drabetro.cloud.changjiangribao.neighbor.entity;

/** A community the member has joined; listed and left like any area item. */
public class JoinedTeam extends AreaItem {
}
