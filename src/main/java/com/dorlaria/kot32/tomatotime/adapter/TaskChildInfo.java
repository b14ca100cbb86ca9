/*
 * Carries a task set's child ids and the position of the one now running.
 */
package com.dorlaria.kot32.tomatotime.adapter;

/**
 * 待办集连续执行：当前子 ToDo 的序号和全部子 ToDo 的 id。
 */
public class TaskChildInfo {
    /**
     * An index into idArray. TasksFragment creates this with 0, the first child.
     */
    public int currentChildIndex;
    public int[] idArray;

    public TaskChildInfo(int currentChildIndex, int[] idArray) {
        this.currentChildIndex = currentChildIndex;
        this.idArray = idArray;
    }
}
