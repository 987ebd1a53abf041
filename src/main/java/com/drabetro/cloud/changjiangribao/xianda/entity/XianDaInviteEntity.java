/*
 * Gives a named list entity of AccountEntity items by subclassing BaseListEntity with no members
 * of its own.
 */
package com.drabetro.cloud.changjiangribao.xianda.entity;

import com.drabetro.cloud.changjiangribao.list.entity.BaseListEntity;
import com.drabetro.cloud.entities.AccountEntity;

public class XianDaInviteEntity extends BaseListEntity<AccountEntity> {
}
