/*
 * Chooses the computer's move in a five-in-a-row game by depth-limited minimax with alpha-beta
 * cuts over a shared Board. EvaluatePoint scores an empty cell for one role by scanning its four
 * lines and mapping each run through CountToType. GetEmptyPos uses those scores to keep only the
 * most urgent tier of candidate cells, and Evaluate turns the candidates into one board score,
 * computer best minus human best. MaxMin is the root and alternates with GetMinFromChild and
 * GetMaxFromChild; each places trial stones with SetRole and clears them again.
 */
package com.dralavel.gomoku;

import java.util.ArrayList;

public class ClsComputer
{
    int scoreMax;
    int scoreMin;
    /**
     * Incremented at every alpha or beta cutoff in GetMinFromChild and GetMaxFromChild and never
     * reset here, so it accumulates across searches made with this instance.
     */
    int iABcut = 0;
    int iPVcut = 0;

    //将格局转换成为得到的分数
    public int CountToType (int iCount, int iBlock, int iEmpty)
    {
        // Maps one line's run to a pattern value. iCount is the run length including the cell
        // being scored. iBlock is the number of ends closed by the board edge or the other role, 0
        // to 2. iEmpty is the number of run stones on the backward side of the single gap, or -1
        // when there is no gap. Combinations that match no case stay 0.
        int iType = 0;
        // No gap: five or more in a row counts as a five whatever the blocks, while a shorter run
        // with both ends blocked (iBlock 2) is worth 0.
        if (iEmpty <= 0)
        {
            if (iCount >= 5) iType = Score.FIVE;
            if (iBlock == 0)
            {
                switch (iCount)
                {
                    case 1:
                        iType = Score.ONE;
                        break;
                    case 2:
                        iType = Score.TWO;
                        break;
                    case 3:
                        iType = Score.THREE;
                        break;
                    case 4:
                        iType = Score.FOUR;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 1)
            {
                switch (iCount)
                {
                    case 1:
                        iType = Score.BLOCKED_ONE;
                        break;
                    case 2:
                        iType = Score.BLOCKED_TWO;
                        break;
                    case 3:
                        iType = Score.BLOCKED_THREE;
                        break;
                    case 4:
                        iType = Score.BLOCKED_FOUR;
                        break;
                    default:
                        break;
                }
            }
        }
        else if (iEmpty == 1 || iEmpty == iCount - 1)
        {
            if (iCount >= 6) iType = Score.FIVE;
            if (iBlock == 0)
            {
                switch (iCount)
                {
                    case 2:
                        iType = 5;
                        break;
                    case 3:
                        iType = 20;
                        break;
                    case 4:
                        iType = 60;
                        break;
                    case 5:
                        iType = 90;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 1)
            {
                switch (iCount)
                {
                    case 2:
                        iType = 3;
                        break;
                    case 3:
                        iType = 12;
                        break;
                    case 4:
                        iType = 45;
                        break;
                    case 5:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 2)
            {
                switch (iCount)
                {
                    case 4:
                        iType = 37;
                        break;
                    case 5:
                        iType = 37;
                        break;
                    default:
                        break;
                }
            }
        }
        else if (iEmpty == 2 || iEmpty == iCount - 2)
        {
            if (iCount >= 7) iType = Score.FIVE;
            if (iBlock == 0)
            {
                switch (iCount)
                {
                    case 3:
                        iType = 20;
                        break;
                    case 4:
                        iType = 35;
                        break;
                    case 5:
                        iType = 60;
                        break;
                    case 6:
                        iType = 90;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 1)
            {
                switch (iCount)
                {
                    case 3:
                        iType = 3;
                        break;
                    case 4:
                        iType = 12;
                        break;
                    case 5:
                        iType = 45;
                        break;
                    case 6:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 2)
            {
                switch (iCount)
                {
                    case 4:
                        iType = 12;
                        break;
                    case 5:
                        iType = 45;
                        break;
                    case 6:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
        }
        else if (iEmpty == 3 || iEmpty == iCount - 3)
        {
            if (iCount >= 8) iType = Score.FIVE;
            if (iBlock == 0)
            {
                switch (iCount)
                {
                    case 4:
                        iType = 35;
                        break;
                    case 5:
                        iType = 35;
                        break;
                    case 6:
                        iType = 60;
                        break;
                    case 7:
                        iType = 90;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 1)
            {
                switch (iCount)
                {
                    case 4:
                        iType = 3;
                        break;
                    case 5:
                        iType = 12;
                        break;
                    case 6:
                        iType = 45;
                        break;
                    case 7:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 2)
            {
                switch (iCount)
                {
                    case 4:
                        iType = 3;
                        break;
                    case 5:
                        iType = 12;
                        break;
                    case 6:
                        iType = 45;
                        break;
                    case 7:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
        }
        else if (iEmpty == 4 || iEmpty == iCount - 4)
        {
            if (iCount >= 9) iType = Score.FIVE;
            if (iBlock == 0)
            {
                switch (iCount)
                {
                    case 5:
                        iType = 90;
                        break;
                    case 6:
                        iType = 90;
                        break;
                    case 7:
                        iType = 90;
                        break;
                    case 8:
                        iType = 90;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 1)
            {
                switch (iCount)
                {
                    case 5:
                        iType = 3;
                        break;
                    case 6:
                        iType = 12;
                        break;
                    case 7:
                        iType = 45;
                        break;
                    case 8:
                        iType = 60;
                        break;
                    default:
                        break;
                }
            }
            else if (iBlock == 2)
            {
                switch (iCount)
                {
                    case 5:
                        iType = 3;
                        break;
                    case 6:
                        iType = 12;
                        break;
                    case 7:
                        iType = 45;
                        break;
                    case 8:
                        iType = 60;
                        break;
                    default:
                        break;
                }

            }
        }
        else if (iEmpty == 5 || iEmpty == iCount - 5) iType = Score.FIVE;
        return iType;
    }

    /**
     * Identity: CountToType values are already scores, so EvaluatePoint's sum over four lines is
     * returned as is.
     */
    public int TypeToScore (int iType)
    {
        return iType;
    }

    //评估落子点的分数
    public int EvaluatePoint (Board oBoard, XYCoord oPoint, int evalRole)
    {
        // Scores oPoint as if a stone of evalRole stood there, so iCount starts at 1 for that
        // stone and the cell itself is never read. Each of the four lines is scanned forward, then
        // backward, and its counts are turned into a value by CountToType and added to iResult.
        int iResult = 0, iCount = 1, iBlock = 0, iEmpty = -1, i2ndCount = 0;
        // iLength bounds both coordinates, which matches the square board (I_MAX equals J_MAX).
        int iX = 0, iY = 0, iLength = Config.I_MAX;
        //横向
        for (int i = oPoint.Y + 1; ; i++)
        {
            //到达棋盘边缘视为被堵
            if (i >= iLength)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(oPoint.X, i);
            if (posRole == Config.ROLE_MPTY)
            {
                // Only one gap per line. A second empty cell, or an empty cell not directly
                // followed by an evalRole stone (including one on the last cell), ends the scan as
                // an open end without adding a block.
                if (iEmpty != -1) break;
                if ((i >= iLength - 1) ||
                        (oBoard.GetRole(oPoint.X, i + 1) != evalRole)) break;
                // iEmpty records the stones behind the gap so far: the scored stone plus those met
                // forward.
                iEmpty = iCount;
            }
            else if (posRole == evalRole)
            {
                iCount++;
            }
            else
            {
                // An opposing stone closes this end; iBlock reaches 2 only when both ends are
                // closed.
                iBlock++; break;
            }
        }
        // Backward half of the same line. A gap is allowed here only if none was found forward.
        for (int i = oPoint.Y - 1; ; i--)
        {
            if (i < 0)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(oPoint.X, i);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((i <= 0) ||
                        (oBoard.GetRole(oPoint.X, i - 1) != evalRole)) break;
                // A backward gap starts iEmpty at 0, and the stones beyond it then count it up
                // from the far end.
                iEmpty = 0;
            }
            else if (posRole == evalRole)
            {
                // Stones behind the scored cell go to i2ndCount. Once any gap exists, each one
                // also shifts iEmpty by one, so iEmpty ends as the number of stones on the
                // backward side of the gap, the convention CountToType expects.
                i2ndCount++; if (iEmpty != -1) iEmpty++;
            }
            else
            {
                iBlock++; break;
            }
        }
        // Example: two evalRole stones ahead and one behind with no gap give iCount 4.
        iCount += i2ndCount;
        iResult += CountToType(iCount, iBlock, iEmpty);

        //纵向
        iCount = 1; iBlock = 0; iEmpty = -1; i2ndCount = 0;
        // Vertical line: the same scheme as the horizontal one, with X varying and the counters
        // reset first.
        for (int i = oPoint.X + 1; ; i++)
        {
            if (i >= iLength)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(i, oPoint.Y);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((i >= iLength - 1) ||
                        (oBoard.GetRole(i + 1, oPoint.Y) != evalRole)) break;
                iEmpty = iCount;
            }
            else if (posRole == evalRole)
            {
                iCount++;
            }
            else
            {
                iBlock++; break;
            }
        }
        for (int i = oPoint.X - 1; ; i--)
        {
            if (i < 0)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(i, oPoint.Y);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((i <= 0) ||
                        (oBoard.GetRole(i - 1, oPoint.Y) != evalRole)) break;
                iEmpty = 0;
            }
            else if (posRole == evalRole)
            {
                i2ndCount++; if (iEmpty != -1) iEmpty++;
            }
            else
            {
                iBlock++; break;
            }
        }
        iCount += i2ndCount;
        iResult += CountToType(iCount, iBlock, iEmpty);

        //斜向（左上到右下）
        iCount = 1; iBlock = 0; iEmpty = -1; i2ndCount = 0;
        // Diagonal: both coordinates step together. The end is blocked when either one leaves the
        // board, and the gap look-ahead checks the next diagonal cell.
        for (int i = 1; ; i++)
        {
            iX = oPoint.X + i;
            iY = oPoint.Y + i;
            if (iX >= iLength || iY >= iLength)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(iX, iY);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((iX >= iLength - 1) || (iY >= iLength - 1) ||
                        (oBoard.GetRole(iX + 1, iY + 1) != evalRole)) break;
                iEmpty = iCount;
            }
            else if (posRole == evalRole)
            {
                iCount++;
            }
            else
            {
                iBlock++; break;
            }
        }
        for (int i = 1; ; i++)
        {
            iX = oPoint.X - i;
            iY = oPoint.Y - i;
            if (iX < 0 || iY < 0)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(iX, iY);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((iX <= 0) || (iY <= 0) ||
                        (oBoard.GetRole(iX - 1, iY - 1) != evalRole)) break;
                iEmpty = 0;
            }
            else if (posRole == evalRole)
            {
                i2ndCount++; if (iEmpty != -1) iEmpty++;
            }
            else
            {
                iBlock++; break;
            }
        }
        iCount += i2ndCount;
        iResult += CountToType(iCount, iBlock, iEmpty);

        //斜向（右上到左下）
        iCount = 1; iBlock = 0; iEmpty = -1; i2ndCount = 0;
        // Anti-diagonal: X rises while Y falls, and the reverse on the backward pass.
        for (int i = 1; ; i++)
        {
            iX = oPoint.X + i;
            iY = oPoint.Y - i;
            if (iY < 0 || iX >= iLength)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(iX, iY);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((iX >= iLength - 1) || (iY <= 0) ||
                        (oBoard.GetRole(iX + 1, iY - 1) != evalRole)) break;
                iEmpty = iCount;
            }
            else if (posRole == evalRole)
            {
                iCount++;
            }
            else
            {
                iBlock++; break;
            }
        }
        for (int i = 1; ; i++)
        {
            iX = oPoint.X - i;
            iY = oPoint.Y + i;
            if (iX < 0 || iY >= iLength)
            {
                iBlock++; break;
            }
            int posRole = oBoard.GetRole(iX, iY);
            if (posRole == Config.ROLE_MPTY)
            {
                if (iEmpty != -1) break;
                if ((iY >= iLength - 1) || (iX <= 0) ||
                        (oBoard.GetRole(iX - 1, iY + 1) != evalRole)) break;
                iEmpty = 0;
            }
            else if (posRole == evalRole)
            {
                i2ndCount++; if (iEmpty != -1) iEmpty++;
            }
            else
            {
                iBlock++; break;
            }
        }
        iCount += i2ndCount;
        iResult += CountToType(iCount, iBlock, iEmpty);


        return TypeToScore(iResult);
    }

    //评估全局分数
    public int Evaluate (Board oBoard, int iRole)
    {
        // Best single-move score for the computer minus the best for the human over the
        // candidates. Both start at -900, so an empty candidate list yields 0. iRole's five comes
        // first: the side to move, or on a won board the side that has just won.
        int comMaxScore = Score.MIN, humMaxScore = Score.MIN;
        ArrayList<XYCoord> oLastPoints = GetEmptyPos(oBoard, iRole);

        for (XYCoord oPoint : oLastPoints)
        {
            // GetEmptyPos may return only one side's winning points, and the other side's
            // maximum is then taken from those cells.
            comMaxScore = Math.max(EvaluatePoint(oBoard, oPoint, Config.ROLE_COMPUTER), comMaxScore);
            humMaxScore = Math.max(EvaluatePoint(oBoard, oPoint, Config.ROLE_HUMAN), humMaxScore);
        }
        // Positive favours the computer and negative the human; the max and min nodes below rely
        // on this sign.
        return comMaxScore - humMaxScore;

    }

    //获取所有有周围有子的无子位置
    public ArrayList<XYCoord> GetEmptyPos (Board oBoard, int iRole)
    {
        // Candidates are empty cells passing hasNeighbor. Only the highest non-empty tier is
        // returned. In order, the tiers are: a computer five (returned at once, one point), blocks
        // of a human five, fours of either side, 60 or more, 30 or more, then plain neighbours.
        // When iRole, the side to move, is the human, its own fives come before the computer's.
        // Thresholds apply to sums over four lines, so 30 can also come from three open twos.
        ArrayList<XYCoord> oNeighbors = new ArrayList<XYCoord>();
        ArrayList<XYCoord> oFives = new ArrayList<XYCoord>();
        ArrayList<XYCoord> oBlkFives = new ArrayList<XYCoord>();
        ArrayList<XYCoord> oFours = new ArrayList<XYCoord>();
        ArrayList<XYCoord> oTwoThrees = new ArrayList<XYCoord>();
        ArrayList<XYCoord> oThrees = new ArrayList<XYCoord>();

        // iCounter starts at 1, so at most COUNT_LIMIT (8) plain neighbours are kept, the first
        // ones met in row-major scan order; the higher tiers have no cap.
        int iCounter = 1;
        int iLength = Config.I_MAX;
        for (int i = 0; i < iLength; i++)
        {
            for (int j = 0; j < iLength; j++)
            {
                if (oBoard.GetRole(i, j) == Config.ROLE_MPTY)
                {
                    XYCoord oPoint = new XYCoord(i, j);
                    if (oBoard.hasNeighbor(oPoint, 1, 1))
                    {
                        // Each empty cell that passes hasNeighbor costs two EvaluatePoint calls,
                        // one per role.
                        int comScore = EvaluatePoint(oBoard, oPoint, Config.ROLE_COMPUTER);
                        int humScore = EvaluatePoint(oBoard, oPoint, Config.ROLE_HUMAN);
                        // The own five is tested before the human's, so completing five is chosen
                        // over blocking. With the human to move, the first such point is kept
                        // until the scan shows whether the human has a five of its own.
                        if (comScore >= Score.FIVE && oFives.isEmpty())
                        {
                            oFives.add(oPoint);
                            // With the computer to move, its own five ends the scan at once, since
                            // no other point can beat completing it.
                            if (iRole == Config.ROLE_COMPUTER) return oFives;
                        }
                        else if (Math.abs(humScore) >= Score.FIVE)
                        {
                            //如果能阻断对方5
                            oBlkFives.add(oPoint);
                        }
                        else if (comScore >= Score.FOUR || Math.abs(humScore) >= Score.FOUR)
                        {
                            //己方或对方有4
                            oFours.add(oPoint);
                        }
                        else if (comScore >= 60 || Math.abs(humScore) >= 60)
                        {
                            //如果己方活3/活二两个以上
                            oTwoThrees.add(oPoint);
                        }
                        else if (comScore >= Score.THREE || Math.abs(humScore) >= Score.THREE)
                        {
                            //如果己方活3以上
                            oThrees.add(oPoint);
                        }
                        else if (iCounter <= Config.COUNT_LIMIT)
                        {
                            oNeighbors.add(oPoint);
                            iCounter++;
                        }
                    }
                }
            }
        }
        //按优先级返回候选点
        if (oBlkFives.size() >= 1)
        {
            // oFives is reused to hold whichever tier wins.
            oFives = oBlkFives;
        }
        else if (oFives.size() >= 1)
        {
            // Reached only when iRole is not the computer and no human five exists, so the single
            // kept computer-five point is returned alone.
            return oFives;
        }
        else if (oFours.size() >= 1)
        {
            oFives = oFours;
        }
        else if (oTwoThrees.size() >= 1)
        {
            oFives = oTwoThrees;
        }
        else if (oThrees.size() >= 1)
        {
            oFives = oThrees;
        }
        else
        {
            oFives = oNeighbors;
        }

        // Empty when no empty cell passes hasNeighbor; callers then get no candidates.
        return oFives;
    }

    public XYCoord MaxMin (Board oBoard, int iDeep)
    {
        // Root max node: tries each candidate as a computer move and keeps every point tied for
        // the top score. One of them is then picked uniformly at random. iBest starts below any
        // score, so a lost position still yields a move.
        int iBest = Integer.MIN_VALUE, vScore;
        XYCoord maxPoint = new XYCoord();
        int iCounter = 1;

        // Needs at least one candidate: with none, vBestPoints stays empty and the final get
        // throws IndexOutOfBoundsException.
        ArrayList<XYCoord> emptyPos = GetEmptyPos(oBoard, Config.ROLE_COMPUTER);
        // Holds every candidate tied at iBest. Math.random() is below 1, so with 3 ties size *
        // random lies in [0, 3) and truncates to index 0, 1 or 2.
        ArrayList<XYCoord> vBestPoints = new ArrayList<XYCoord>();

        for (XYCoord oPoint : emptyPos)
        {
            oBoard.SetRole(oPoint, Config.ROLE_COMPUTER);
            // The best score so far is passed as alpha, never below Score.MIN, so a min child
            // stops as soon as a human reply drops under it. The window's top is Score.MAX.
            vScore = GetMinFromChild(oBoard, iDeep - 1, iBest > Score.MIN ? iBest : Score.MIN, Score.MAX);
            // Once iBest is set, a child that was cut short returns less than it, so only fully
            // searched moves can tie.
            if (vScore == iBest)
            {
                maxPoint = new XYCoord(oPoint.X, oPoint.Y);
                vBestPoints.add(maxPoint);
                iCounter++;
            }
            else if (vScore > iBest)
            {
                // A strictly better score discards the earlier ties.
                iBest = vScore;
                vBestPoints.clear();
                iCounter = 1;
                maxPoint = new XYCoord(oPoint.X, oPoint.Y);
                vBestPoints.add(maxPoint);
                iCounter++;
            }
            // Undo the trial stone so the next candidate and the caller see the board unchanged.
            oBoard.SetRole(oPoint, Config.ROLE_MPTY);
        }
        //从同分的最佳点中随机选一个
        return vBestPoints.get((int)(vBestPoints.size() * Math.random()));
    }

    public int GetMinFromChild (Board oBoard, int iDeep, int iAlpha, int iBeta)
    {
        // Min node, human to move. The static score is returned when depth is spent or
        // oBoard.Win() is true. With no candidates, 900 is returned.
        // A won board was won by the computer's last move, and is scored from its five.
        boolean bWin = oBoard.Win();
        // The static score is computed even when the node is expanded; the caller gets it at depth
        // 0 or on a won board.
        int vScore = Evaluate(oBoard, bWin ? Config.ROLE_COMPUTER : Config.ROLE_HUMAN);
        if (iDeep > 0 && !bWin)
        {
            // iBest starts at Score.MAX and falls to the lowest child score.
            int iBest = Score.MAX;
            ArrayList<XYCoord> emptyPos = GetEmptyPos(oBoard, Config.ROLE_HUMAN);

            XYCoord bestPoint = new XYCoord();
            for (XYCoord oPoint : emptyPos)
            {
                oBoard.SetRole(oPoint, Config.ROLE_HUMAN);
                // The child's beta is the tighter of iBeta and the lowest score found here, so the
                // max child can stop once it exceeds what this node already allows.
                vScore = GetMaxFromChild(oBoard, iDeep - 1, iAlpha, iBest < iBeta ? iBest : iBeta);
                oBoard.SetRole(oPoint, Config.ROLE_MPTY);
                if (vScore < iBest)
                {
                    iBest = vScore;
                    bestPoint.X = oPoint.X;
                    bestPoint.Y = oPoint.Y;
                }
                //Alpha 剪枝
                if (vScore < iAlpha)
                {
                    // A reply below iAlpha means the parent max node already has a better move, so
                    // the other replies cannot matter. Example: with alpha 50, a reply scoring 20
                    // returns 20 at once. The trial stone is already cleared, so the board stays
                    // intact.
                    iABcut++;
                    return vScore;
                }
            }
            vScore = iBest;
        }
        return vScore;
    }

    public int GetMaxFromChild (Board oBoard, int iDeep, int iAlpha, int iBeta)
    {
        // Max node, computer to move, mirroring GetMinFromChild. With no candidates, -900 is
        // returned.
        // A won board was won by the human's last move, and is scored from its five.
        boolean bWin = oBoard.Win();
        int vScore = Evaluate(oBoard, bWin ? Config.ROLE_HUMAN : Config.ROLE_COMPUTER);
        if (iDeep > 0 && !bWin)
        {
            int iBest = Score.MIN;
            // Candidates are chosen for the computer, the side to move, and iBest rises to the
            // highest child score.
            ArrayList<XYCoord> emptyPos = GetEmptyPos(oBoard, Config.ROLE_COMPUTER);

            XYCoord bestPoint = new XYCoord();
            for (XYCoord oPoint : emptyPos)
            {
                oBoard.SetRole(oPoint, Config.ROLE_COMPUTER);
                // The child's alpha is the larger of iAlpha and the best found here, mirroring the
                // beta passed down by GetMinFromChild.
                vScore = GetMinFromChild(oBoard, iDeep - 1, iBest > iAlpha ? iBest : iAlpha, iBeta);
                oBoard.SetRole(oPoint, Config.ROLE_MPTY);
                if (vScore > iBest)
                {
                    iBest = vScore;
                    bestPoint.X = oPoint.X;
                    bestPoint.Y = oPoint.Y;
                }
                //Beta 剪枝
                if (vScore > iBeta)
                {
                    // A reply above iBeta lets the parent min node ignore this branch; the
                    // comparison is strict, so equal scores are still searched. The stone was
                    // cleared before returning.
                    iABcut++;
                    return vScore;
                }
            }
            vScore = iBest;
        }
        return vScore;
    }
}
