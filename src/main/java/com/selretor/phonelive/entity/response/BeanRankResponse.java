package com.selretor.phonelive.entity.response;

import com.selretor.phonelive.entity.response.bean.HeroesRankBean;

/**
 * A ranking list: the same list and rows as the heroes ranking.
 */
public class BeanRankResponse extends HeroesRankBean {
}
