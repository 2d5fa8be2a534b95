package com.selretor.phonelive.entity.response;

//{"ret":200,"data":{"code":0,"msg":"\u67e5\u8be2\u6210\u529f","info":[{
// "votestotal":"0","total_millet":0,"age":"0",
// "sex":"0","signature":"","consumption":"0","isvip":"0","viptime":0,"follows":"0","fans":"0","frnum":"",
// "levelvip":"446","isattent":"0","is_star":"0","head_image_check_status":"1",
// "membership":{"member_type":"1","endtime":1637469923,"is_member":true}}]}}
public class PersonalCenterResponse {

}
