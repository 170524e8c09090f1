package ybad;

/*
*
* 标记接口
* */
public interface Marker {
}
