package com.welreria.mine.model.bo;

import com.welreria.mine.model.vo.UserInfoViewData;

/**
 * The profile from POST /rfriend/app/user/info and /rfriend/app/user/update, as the Mine tab shows
 * it.
 */
public class UserInfoResponse extends UserInfoViewData {
}
